/*
 * Serves a book of downloaded chapters as one continuous character stream that can be walked
 * forward and backward by character or by line. After setCatalogList, openBook builds one Cache
 * per catalogue entry and sums their sizes into bookLen; chapterServcie must also be set before
 * reading. next and pre move the shared position, current maps it to a chapter and an offset, and
 * block loads that chapter's JSON file on first use and requests the following chapter
 * asynchronously. handleChapter marks chapter starts in status and templePosition, which preLine
 * and resetPosition then use.
 */
package com.evvera.reader.newreader.util;

import android.text.TextUtils;

import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.services.imple.BookChapterService2Impl;
import com.evvera.reader.http.services.imple.ImpleServiceDataListener;
import com.evvera.reader.newreader.beans.BookCatalogue;
import com.evvera.reader.newreader.beans.BookList;
import com.evvera.reader.newreader.beans.Cache;
import com.evvera.reader.newreader.utils.SDCardUtils;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.GsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class BookUtil {
	private static final String cachedPath = SDCardUtils.getPath();
	private BookChapterService2Impl chapterServcie;
	private InputStreamReader reader;
	private Cache currentCache;// 当前小章节
	/**
	 * Offset of the last character read, across all chapters in myArray order; next clamps it at
	 * bookLen and pre clamps it at 0.
	 */
	private long position;// 当前字符号位置
	private BookList bookList;
	private List<BookContentsItemBean> catalogList; // 目录列表
	private String bookName; // 书名
	private String bookPath;// 书的路径
	/**
	 * Sum of chapter sizes, corrected whenever a chapter's text arrives.
	 */
	private long bookLen; // 书的长度
	private long templePosition;// 保存的位置
	protected final ArrayList<Cache> myArray = new ArrayList<Cache>();
	private Cache temple;
	/**
	 * openBook sets 0, the first tracked read sets 9, and reaching offset 0 of a chapter after
	 * that sets 10, which makes preLine stop.
	 */
	public BookStatus status;
	private String m_strCharsetName;

	public BookUtil() {
		File path = new File(cachedPath);
		if (!path.exists()) {
			path.mkdir();
		}
	}

	/**
	 * setCatalogList must come first, or cacheBook does nothing; status 0 makes the first tracked
	 * read only move it to 9 rather than mark a chapter start.
	 */
	public synchronized void openBook(BookList bookList) throws IOException {
		this.bookList = bookList;
		bookPath = bookList.getBookpath();
		bookName = FileUtils.getFileName(bookPath);
		status = new BookStatus();
		status.setStatus(0);
		cacheBook();
	}

	public void setCatalogList(List<BookContentsItemBean> catalogList) {
		this.catalogList = catalogList;
	}

	public void setChapterServcie(BookChapterService2Impl chapterServcie) {
		this.chapterServcie = chapterServcie;
	}

	private void cleanCacheFile() {
		File cachedFile = new File(cachedPath);
		if (!cachedFile.exists()) {
			cachedFile.mkdir();// 建立缓存文件
		} else {
			File[] fl = cachedFile.listFiles();
			for (int i = 0; i < fl.length; i++) {
				fl[i].delete();
			}
		}
	}

	/**
	 * 获得 下一个元素
	 */
	public int next(boolean flag) {
		// With flag true this is a peek: position is stepped back after the read, and the read
		// goes through handleChapter; flag false advances without chapter tracking. At bookLen it
		// returns -1.
		int curChar;
		position++;
		if (position >= bookLen) {
			position = bookLen;
			curChar = -1;
		} else {
			curChar = current(flag);
			if (flag)
				position--;
		}
		return curChar;
	}
	
	/**
	 * 读取下一行
	 */
	public char[] nextLine() {
		// Reads from the character after position and ends only at CR followed by LF, consuming
		// both; a lone CR or LF stays in the line. With "xab\r\ncd" and position 0 it returns "ab"
		// and leaves position at 4; at bookLen it returns null.
		if (position < bookLen) {
			String sLine = "";
			while (position < bookLen) {
				int cur = next(false);
				if (cur == -1)
					break;
				char cr = (char) cur;
				if (("" + cr).equals("\r") && ("" + (char) next(true)).equals("\n")) {
					next(false);
					break;
				}
				sLine += cr;
			}
			return sLine.toCharArray();
		} else
			return null;
	}

	/**
	 * 读取上一行
	 */
	public char[] preLine() {
		// Prepends characters read by pre(false), which tracks chapters, and stops before one that
		// is LF or is preceded by CR, stepping back once more. Once a chapter start sets status 10
		// it stops, returning " " instead of an empty line.
		if (position > 0) {
			String sLine = "";
			while (position >= 0) {
				if (status.getStatus() == 10) {
					if (TextUtils.isEmpty(sLine))
						sLine = " ";
					break;
				}
				int cur = pre(false);
				if (cur == -1)
					break;
				char cr = (char) cur;
				if (("" + cr).equals("\n") || ("" + (char) pre(true)).equals("\r")) {
					pre(false);
					break;
				}
				sLine = cr + sLine;
			}
			return sLine.toCharArray();
		} else
			return null;
	}

	/**
	 * Sizes 100 and 50 put position 120 in chapter 1 at offset 20, since 0 + 100 - 1 is below 120;
	 * if no chapter covers position, chapter 0 offset 0 is used. A null block yields 0.
	 */
	public char current(boolean flag) {
		int iLenght = 0;
		int betweenLength = 0;
		int n = 0;

		for (int i = 0; i < myArray.size(); i++) {
			long q = myArray.get(i).getSize();
			if ((long) iLenght + q - 1 >= position) {
				n = i;
				betweenLength = (int) (position - iLenght);
				break;
			} else {
				iLenght += q;
			}
		}

		char[] cha = null;
		cha = block(n);
		char c = cha != null ? cha[betweenLength] : 0;
		if (flag)
			handleChapter(betweenLength);
		return c;
	}
	
	/**
	 * 记录章节内位置，检测新的一章
	 */
	private void handleChapter(int betweenLength) {
		// getCurrentCache is the block just loaded by current, so this must follow block; position
		// - 1 is kept for resetPosition.
		getCurrentCache().setIndex(betweenLength);
		if (status.getStatus() == 0) {
			status.setStatus(9);
		} else if (betweenLength == 0) {
			AntLog.i("新的一章出现了。。。。。。");
			templePosition = position - 1;
			status.setStatus(10);
		}
	}

	/**
	 * 获得上一个字符
	 */
	public int pre(boolean flag) {
		// current gets !flag, so flag false steps back with chapter tracking and flag true is an
		// untracked peek that restores position. Below 0 it returns -1.
		int curChar;
		position--;
		if (position < 0) {
			position = 0;
			curChar = -1;
		} else {
			curChar = current(!flag);
			if (flag)
				position++;
		}
		return curChar;

	}

	/**
	 * 获取当前的 阅读位置
	 */
	public long getPosition() {
		return position;
	}

	/**
	 * 恢复到保存的位置
	 */
	public void resetPosition() {
		position = templePosition;
	}

	public void setPostition(long l) {
		position = l;
	}

	/**
	 * The starting chapter is the first one unless the book model has both an id and a cbid, in
	 * which case it is the entry with that id; no match leaves it null and readerChapter returns
	 * at once.
	 */
	private void cacheBook() throws IOException {
		if (catalogList != null) {
			bookLen = 0;
			myArray.clear();
			boolean isfrst = true;
			Long bookChapterId = null;
			if (bookList.getBookModel() != null && bookList.getBookModel().getId() != null
					&& bookList.getBookModel().getCbid() != null){
				isfrst = false;
				bookChapterId = bookList.getBookModel().getId();
			}
			int n = catalogList.size();// 章节个数
			Cache cache = null;
			Cache temple = null;
			for (int i = 0; i < n; i++) {
				BookContentsItemBean contantItemBean = catalogList.get(i);

				cache = new Cache();
				cache.setBean(contantItemBean);
				bookLen += cache.getSize();
				myArray.add(cache);
				if (i == 0 && isfrst) {
					temple = cache;
				} else {
					if (bookChapterId != null && bookChapterId.equals(contantItemBean.getId())) {
						temple = cache;
					}
				}
			}
			AntLog.i("书本大小==" + bookLen + ", n=" + n);
			readerChapter(temple);
		}
	}

	public void readerChapter(Cache cache) {
		if (cache == null || cache.getBean() == null) {
			return;
		}
		String path = com.evvera.reader.utils.SDCardUtils.getAbsPathName(cache.getBean().getCbid().toString(),
				cache.getBean().getId().toString());
		File bf = new File(path);
		try {
			reader = new InputStreamReader(new FileInputStream(bf));
			String json = IOUtils.toString(reader);
			if (!TextUtils.isEmpty(json)) {
				BaseResponse<BookChapterBean> response = GsonUtils.fromJsonObject(json, BookChapterBean.class);
				if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getContent())) {
					response.getData().getContent();
				}
			}

		} catch (Exception e) {
			AntLog.e(e.getMessage());
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取目录
	 */
	public List<BookCatalogue> getDirectoryList() {
		return null;
	}

	public long getBookLen() {
		return bookLen;
	}

	protected String fileName(int i) {
		BookContentsItemBean bean = myArray.get(i).getBean();
		String path = null;
		if (bean != null) {
			path = com.evvera.reader.utils.SDCardUtils.getAbsPathName(bean.getCbid().toString(), bean.getId().toString());
		}
		AntLog.i("book index==" + i + ",  path=" + path);
		return path;
	}

	/**
	 * Returns a one-character array when there are no blocks. A missing or unreadable file, or
	 * empty content, leaves the data null, and null is returned.
	 */
	public char[] block(int whichBlock) {
		if (myArray.size() == 0) {
			char[] zwt = new char[1];
			return zwt;
		}

		currentCache = myArray.get(whichBlock);
		char[] cadata = currentCache.getData();
		if (cadata == null) {
			String path = fileName(whichBlock);
			File bf = new File(path);

			InputStreamReader reader = null;
			try {
				reader = new InputStreamReader(new FileInputStream(bf));
				String json = IOUtils.toString(reader);
				BaseResponse<BookChapterBean> response = GsonUtils.fromJsonObject(json, BookChapterBean.class);
				if (response != null && response.getData() != null
						&& !TextUtils.isEmpty(response.getData().getContent())) {
					BookChapterBean bean = response.getData();
					AntLog.i("章节名称==" + bean.getTitle());
					// getSize may change once contents are set, so bookLen moves by the
					// difference: a size of 10 becoming 3000 adds 2990.
					bookLen -= currentCache.getSize(); // 减去原来的值
					currentCache.setContents(bean);
					bookLen += currentCache.getSize(); // 加上新的值
					cadata = currentCache.getData();
					// 如果不是最后一章，则自动缓存下一章
					int index = currentCache.getBean().getIndex() + 1;
					// The successor is found from the bean's own index, not from whichBlock.
					if (index < myArray.size()) {
						nextChapterData(myArray.get(index)); // 加载下一章
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (reader != null)
						reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return cadata;
	}

	/**
	 * 获取当前章节
	 */
	public Cache getCurrentCache() {
		return currentCache;
	}

	/**
	 * chapterServcie must be set by now, as it is dereferenced whenever a chapter lacks data; an
	 * error leaves the data null.
	 */
	private void nextChapterData(final Cache cache) {
		if (cache != null && cache.getData() == null) {
			AntLog.e("开始获取下一章数据   chapterid=" + cache.getBean().getId());
			chapterServcie.getBookChapterDataByBookIdAndChapterId(cache.getBean().getCbid(), cache.getBean()
					.getId(), new ImpleServiceDataListener<BookChapterBean>() {

				@Override
				public void getData(BookChapterBean data) {
					bookLen -= cache.getSize(); // 减去原来的值
					cache.setContents(data);
					bookLen += cache.getSize(); // 加上新的值
					AntLog.e("获取下一章数据完成   chapterid=" + cache.getBean().getId());
				}

				@Override
				public void error() {
				}
			});
		}
	}
}
