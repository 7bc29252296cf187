/*
 * Paginates one chapter at a time for a MyPageFactory and moves between pages and chapters.
 * setCatalogList builds a MyCache per catalogue entry with its word offset, and currentCache names
 * the chapter in view. Changing chapter downloads its contents through the factory's chapter
 * service when missing, wraps the text into lines that fit mVisibleWidth, groups the lines into
 * TRPage objects, asks the factory to turn the page and then prefetches the neighbour in that
 * direction. pageIndex is the page last returned, -1 before the first.
 */
package com.evvera.reader.newreader.util;

import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.http.services.imple.ImpleServiceDataListener;
import com.evvera.reader.newreader.beans.MyCache;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.SDCardUtils;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MyBookUtil {
	public static final String TAG = "MyBookUtil";
	private InputStreamReader reader;
	protected final ArrayList<MyCache> myArray = new ArrayList<MyCache>();
	private MyCache currentCache;// 当前小章节
	private List<BookContentsItemBean> catalogList; // 目录列表
	private String bookPath;// 书的路径
	private long bookLen = 0; // 书的长度

	/**
	 * Added to each line index before testing for a page break, so the first page holds three
	 * fewer lines than mLineCount.
	 */
	public static final int OFFSET_LINE = 3;// 后置3句 //限制范围
	private int pageIndex = -1;
	private MyPageFactory pageFactory;
	private List<TRPage> pagesLists = new ArrayList<TRPage>();
	private List<String> linesList = new ArrayList<String>();

	public MyBookUtil(MyPageFactory pageFactory) {
		super();
		this.pageFactory = pageFactory;
	}

	public void setCatalogList(List<BookContentsItemBean> catalogList) {
		this.catalogList = catalogList;
		if (catalogList != null) {
			createCache();
		}
	}

	/**
	 * Words of 1000, 800 and 1200 give positions 0, 1000 and 1800; bookLen is the last chapter's
	 * flage plus its words, and stays unchanged for an empty catalogue.
	 */
	public void createCache() {
		myArray.clear();
		int n = catalogList.size();// 章节个数
		MyCache cache = null;
		long size = 0;
		for (int i = 0; i < n; i++) {
			BookContentsItemBean contantItemBean = catalogList.get(i);
			cache = new MyCache();
			cache.setBean(contantItemBean);

			cache.setIndex(i);
			myArray.add(cache);
			cache.setPosition(size);
			size += cache.getBean().getWords();
		}
		if (cache != null) {
			bookLen = cache.getBean().getFlage().intValue() + cache.getBean().getWords();
		}
	}

	/**
	 * Holds at page 0; with no pages the get throws.
	 */
	public TRPage getPrePage() {
		this.pageIndex--;
		if (this.pageIndex < 0)
			this.pageIndex = 0;
		return pagesLists.get(pageIndex);
	}

	/**
	 * Holds at the last page; with no pages the index becomes -1 and the get throws.
	 */
	public TRPage getNextPage() {
		this.pageIndex++;
		if (this.pageIndex >= pagesLists.size())
			this.pageIndex = pagesLists.size() - 1;
		return pagesLists.get(pageIndex);
	}

	public boolean canPrePage() {
		return pagesLists != null && pageIndex > 0;
	}

	public boolean canNextPage() {
		return pagesLists != null && pageIndex < pagesLists.size() - 1;
	}

	/**
	 * Both chapter checks need currentCache to be set.
	 */
	public boolean canNextChapter() {
		return currentCache.getIndex() < myArray.size() - 1;
	}

	public boolean canPreChapter() {
		return currentCache.getIndex() > 0;
	}

	public interface MyBookUtilsListener {

		public void success(MyCache cache);

		public void error();
	}

	/**
	 * Check canNextChapter first, as index + 1 past the end throws. An uncached chapter is
	 * paginated in the download callback, so getUserBalance below runs before that download
	 * finishes.
	 */
	public void nextChapter() {
		AntLog.i("翻页", "next chapter ....");

		// 获取下一章，如果有已缓存就直接使用，否则需要下载
		MyCache nextCache = myArray.get(currentCache.getIndex() + 1);
		if (nextCache.getContents() == null) {
			getChapterData(nextCache, true, new MyBookUtilsListener() {
				@Override
				public void success(MyCache cache) {
					// 进行分页
					currentCache = cache;
					getChapterToListString();
					getPages();
					pageFactory.nextPage();
				}

				@Override
				public void error() {
				}
			});

		} else {
			// 进行分页
			currentCache = nextCache;
			getChapterToListString();
			getPages();
			pageFactory.nextPage();
			cacheNextChapterData(currentCache, true);
		}

		pageFactory.activity.getUserBalance(true, null);
	}

	public void preChapter() {

		AntLog.i("翻页", "pre chapter ....");
		// 获取上一章，如果有已缓存就直接使用，否则需要下载
		MyCache preCache = myArray.get(currentCache.getIndex() - 1);
		if (preCache.getContents() == null) {
			getChapterData(preCache, false, new MyBookUtilsListener() {
				@Override
				public void success(MyCache cache) {
					currentCache = cache;
					getChapterToListString();
					getPages();
					// One past the last page, so the next getPrePage returns this chapter's final
					// page.
					pageIndex = pagesLists.size();
					pageFactory.prePage();
				}

				@Override
				public void error() {

				}
			});
		} else {
			// 进行分页
			currentCache = preCache;
			getChapterToListString();
			getPages();
			pageIndex = pagesLists.size();
			pageFactory.prePage();
			cacheNextChapterData(currentCache, false);
		}

		pageFactory.activity.getUserBalance(true, null);
	}

	public int getPagesSize() {
		if (pagesLists == null || pagesLists.isEmpty()) {
			return 0;
		} else {
			return pagesLists.size();
		}
	}

	/**
	 * Clamped to -1..size-2 because getNextPage returns the page after it: with 5 pages, 7 becomes
	 * 3, which gives the last page.
	 */
	public void setPageIndex(int beginIndex) {
		if (beginIndex < -1) {
			beginIndex = -1;
		}
		if (beginIndex >= pagesLists.size() - 1) {
			beginIndex = pagesLists.size() - 2;
		}
		pageIndex = beginIndex;
	}

	/**
	 * Matches a page whose begin is at most 9 below positon: with begins of 0, 120 and 260, 125
	 * gives page 1 and 200 gives 0.
	 */
	public int getStartIndex(int positon) {
		if (positon < 0 || pagesLists == null) {
			return 0;
		}
		for (int i = 0; i < pagesLists.size(); i++) {
			TRPage page = pagesLists.get(i);
			if (positon >= page.getBegin() && positon < page.getBegin() + 10) {
				return i;
			}
		}
		return 0;
	}

	public List<TRPage> getPages() {
		if (linesList == null)
			return null;

		pagesLists.clear();
		int offset = 0;
		int begin = offset;
		int n = linesList.size();
		TRPage trPage = getPage(begin);

		for (int i = 0; i < n; i++) {
			String line = linesList.get(i);
			int currentLines = i + OFFSET_LINE;
			if (currentLines != 0
					&& currentLines % pageFactory.mLineCount == 0) {// 达到保存页上限
				begin = offset;
				pagesLists.add(trPage);
				trPage = getPage(begin + 1);
			}
			offset += line.length();
			trPage.getLines().add(line);
		}
		if (trPage.getLines().size() > 0) {
			trPage.setEnd(offset);
			pagesLists.add(trPage);
		}

		pageIndex = -1;
		for (int i = 0; i < pagesLists.size(); i++) {
			pagesLists.get(i).setIndex(i);
			pagesLists.get(i).setCache(currentCache);
		}

		return pagesLists;
	}

	public TRPage getPage(int startPosition) {
		TRPage page = new TRPage();
		page.setLines(new ArrayList<String>());
		page.setBegin(startPosition);
		if (currentCache.getBean() != null) {
			page.setTitle(currentCache.getBean().getTitle());
		}
		return page;
	}

	/**
	 * 将当前章节内容拆分成行
	 */
	public List<String> getChapterToListString() {
		// Contents must already be loaded; for a chapter the service cannot read, only the first
		// 50 characters are split.
		String str = currentCache.getContents().getContent();
		if (!pageFactory.bookChapterServcie.canRead(currentCache.getBean())) {
			int temp = str.length();
			if (temp > 50) {
				str = str.substring(0, 50);
			}
		}
		linesList = string2Lines(str);
		return linesList;
	}

	/***
	 * 把字符串按可见宽度拆分成行
	 */
	private List<String> string2Lines(String string) {
		// CR or LF ends a line only if it has text, so blank lines vanish. With mVisibleWidth 100
		// and characters 30 wide, the fourth makes 120, so three stay and the fourth starts the
		// next line at 30.
		List<String> myLines = new ArrayList<String>();

		char[] words = string.toCharArray();
		float width = 0;
		String lineString = "";
		int length = words.length;
		for (int i = 0; i < length; i++) {
			char str = words[i];
			if (("" + str).equals("\r")
					|| ("" + str).equals("\n")) {
				if (!lineString.isEmpty()) {
					myLines.add(lineString);
					lineString = "";
					width = 0;
				}
			} else {
				float wordWidth = pageFactory.mPaint.measureText(str + "");
				width += wordWidth;
				if (width > pageFactory.mVisibleWidth) {
					width = wordWidth;
					myLines.add(lineString);
					lineString = str + "";
				} else {
					lineString += str;
				}
			}
		}

		if (!lineString.isEmpty()) {
			myLines.add(lineString);
		}

		return myLines;
	}

	public long getBookLen() {
		return bookLen;
	}

	protected String fileName(int index) {
		BookContentsItemBean bean = myArray.get(index).getBean();
		String path = null;
		if (bean != null) {
			path = SDCardUtils.getAbsPathName(bean.getCbid().toString(), bean.getId().toString());
		}
		AntLog.i("book index==" + index + ",  path=" + path);
		return path;
	}

	public MyCache getCurrentCache() {
		return currentCache;
	}

	public void setCurrentCache(MyCache currentCache) {
		this.currentCache = currentCache;
	}

	public void setCurrentCache(int index) {
		// Indexes at or beyond the size are ignored.
		if (myArray != null && myArray.size() > index) {
			currentCache = myArray.get(index);
		}
	}

	/**
	 * Does nothing, not even calling the listener, when the chapter already has data or contents.
	 * On success it stores the contents and, only if a listener is given, reports success and then
	 * prefetches the neighbour in the same direction.
	 */
	private void getChapterData(final MyCache cache, final boolean next,
			final MyBookUtilsListener listener) {
		AntLog.i("我被调用了了   title=" + cache.getBean().getTitle());
		if (cache == null || cache.getData() != null
				|| cache.getContents() != null) {
			return;
		}
		this.pageFactory.bookChapterServcie
				.getBookChapterDataByBookIdAndChapterId(cache.getBean()
						.getCbid(), cache.getBean().getId(),
						new ImpleServiceDataListener<BookChapterBean>() {

							@Override
							public void getData(BookChapterBean data) {
								AntLog.e("TAG", "listener="+(listener==null)+",  title="+data.getTitle());
								cache.setContents(data);
								if (listener != null) {
									listener.success(cache);
									cacheNextChapterData(cache, next);
								}
							}

							@Override
							public void error() {
								if (listener != null) {
									listener.error();
								}
							}
						});
	}

	/**
	 * Forward, the neighbour is fetched when it lacks contents or cannot be read; backward, only
	 * when it lacks contents. An unreadable one with auto-buy on goes to buyAndShow, and anything
	 * else goes to the overload below.
	 */
	public void cacheNextChapterData(final MyCache myCache1, final boolean next) {
		if (myCache1 == null)
			return;

		final int index = myCache1.getIndex();
		if (next && myArray.size() <= index + 1) {
			return;
		} else if (!next && index - 1 < 0) {
			return;
		}

		final MyCache cache;
		if (next) {
			// 下一章
			cache = myArray.get(index + 1);
		} else {
			// 上一章
			cache = myArray.get(index - 1);
		}

		boolean canCache = false;
		if (next) {
			if (index <= myArray.size() - 1
					&& (cache.getContents() == null || !pageFactory.bookChapterServcie
							.canRead(cache.getBean()))) {
				canCache = true;
			}
		} else {
			if (index >= 1 && cache.getContents() == null) {
				canCache = true;
			}
		}
		if (canCache) {
			long bookId = cache.getBean().getCbid();
			long chapterId = cache.getBean().getId();
			// 不可读且开启了自动购买时先购买，否则直接缓存
			if (!pageFactory.bookChapterServcie.canRead(cache.getBean())
					&& pageFactory.bookAutoBuyModel != null
					&& pageFactory.bookAutoBuyModel.getAutoBuy()) {
				AntLog.i(TAG, "不可读 可以自动购买  "+"现在去自动购买了并缓存数据");
				pageFactory.buyAndShow(false, false, cache);
			} else {
				AntLog.i(TAG, "去缓存数据了");
				getChapterData(bookId, chapterId, cache);
			}
		}

	}

	/**
	 * Keeps the contents only if the chapter is readable when the reply arrives; null replies and
	 * errors change nothing.
	 */
	private void getChapterData(long bookId, long chapterId, final MyCache cache) {
		this.pageFactory.bookChapterServcie
				.getBookChapterDataByBookIdAndChapterId(Long.valueOf(bookId), Long.valueOf(chapterId),
						new ImpleServiceDataListener<BookChapterBean>() {

							@Override
							public void getData(BookChapterBean data) {
								if (data != null) {
									AntLog.i("cache data title="
											+ data.getTitle());
									if (pageFactory.bookChapterServcie
											.canRead(cache.getBean())) {
										cache.setContents(data);
									}
								}
							}

							@Override
							public void error() {
							}
						});
	}
}
