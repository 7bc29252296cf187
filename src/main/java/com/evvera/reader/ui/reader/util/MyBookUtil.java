/*
 * Turns chapter text into screen lines and pages, and moves between chapters through a per-chapter
 * cache built from the catalog. setCatalogList fills myArray (by position) and mMap (by chapter
 * id). currentCache must be set before paging or changing chapter. Each chapter goes through
 * getChapterToListString, then string2Lines, then getPages, which resets pageIndex. Chapter moves
 * fetch missing content through the page factory's chapter service. Once a chapter is loaded,
 * cacheNextChapterData prefetches its neighbour in the direction of travel.
 */
package com.evvera.reader.ui.reader.util;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.beans.dbmodel.BookContentsItemModel;
import com.evvera.reader.beans.gen.BookContentsItemModelDao;
import com.evvera.reader.http.services.imple.ImpServiceDataListener;
import com.evvera.reader.ui.reader.uis.beans.MyCache;
import com.evvera.reader.utils.AntLog;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBookUtil {
	public static final int OFFSET_LINE = 3;
	public static final String TAG = "MyBookUtil";
	private MyPageFactory pageFactory;
	/**当前页索引*/
	private int pageIndex = -1;
	private List<TRPage> pagesLists;
	/**每行显示的文字*/
	private List<String> linesList;
	/**章节目录*/
	private List<BookContentsItemBean> catalogList;

	private InputStreamReader reader;
	/**文件路径*/
	private String bookPath;
	/**缓存章节数据*/
	protected final ArrayList<MyCache> myArray = new ArrayList<MyCache>();
	/**
	 * Keyed by catalog bean id; setChapterData looks entries up by the ccid of fetched data, so
	 * both ids must match for content to be stored.
	 */
	protected final Map<Long, MyCache> mMap = new HashMap<Long, MyCache>();
	/**小说整本总体大小*/
	private long bookLen = 0;
	private MyCache currentCache;
	
	public MyBookUtil(MyPageFactory pf){
		pageFactory = pf;
		pagesLists = new ArrayList<TRPage>();
		linesList = new ArrayList<String>();
	}
	public void setCatalogList(List<BookContentsItemBean> cl){
		this.catalogList = cl;
		if(catalogList != null)
		createCache();
	}
	public List<BookContentsItemBean> getCatalogList(){
		return catalogList;
	}
	/**
	 * Requires a non-null catalogList. Position is the sum of words of all earlier chapters: word
	 * counts 100, 200 and 150 give positions 0, 100 and 300. An empty catalog leaves bookLen at 0.
	 */
	public void createCache(){
		myArray.clear();
		mMap.clear();
		int size = catalogList.size();
		MyCache cache = null;
		long position = 0;
		for(int i = 0;i<size;i++){
			cache = new MyCache();
			cache.setBean(catalogList.get(i));
			cache.setIndex(i);
			myArray.add(cache);
			mMap.put(cache.getBean().getId(), cache);
			cache.setPosition(position);
			position += cache.getBean().getWords();
		}
		/**总长度取最后一章的起始标记加其字数*/
		bookLen = cache == null ? 0 : cache.getBean().getFlage().intValue() + cache.getBean().getWords();
	}
	
	/**
	 * Steps back and clamps at 0; pagesLists must be non-empty or get(0) throws.
	 */
	public TRPage getPrePage(){
		pageIndex = pageIndex-1;
		if(pageIndex < 0){
			pageIndex = 0;
		}
		return pagesLists.get(pageIndex);
	}
	
	/**
	 * Steps forward and clamps at the last index, so repeated calls keep returning the last page.
	 */
	public TRPage getNextPage() {
		pageIndex = pageIndex+1;
		if(pageIndex >= pagesLists.size()){
			pageIndex = pagesLists.size()-1;
		}
		return pagesLists.get(pageIndex);
	}
	public boolean canPrePage(){
		return pagesLists != null && pageIndex > 0 ? true : false;
	} 
	public boolean canNextPage(){
		return pagesLists != null && pageIndex < pagesLists.size() - 1 ? true : false;
	}
	
	/**
	 * Both chapter checks read currentCache, which must already be set.
	 */
	public boolean canNextChapter(){
		return currentCache.getIndex() < (myArray.size() - 1) ? true : false;
	}
	public boolean canPreChapter(){
		return currentCache.getIndex() > 0 ? true : false;
	}
	
	public MyCache getNextCache(){
		return myArray.get(currentCache.getIndex() + 1);
	}
	
	/**
	 * When the next chapter has no content yet, the cover view stays up while it loads
	 * asynchronously, and pages are built only on success. getPages resets pageIndex to -1 before
	 * pageFactory.nextPage runs.
	 */
	public void nextChapter(){
		AntLog.i(TAG, "翻页 utils---> next chapter ....");
		final MyCache cache = myArray.get(currentCache.getIndex() + 1);
		if(cache.getContents() == null){
			pageFactory.activity.showCoverView(true);
			getChapterData(cache, true, new MyBookUtilsListener() {
				
				@Override
				public void success(MyCache c) {
					currentCache = c;
					getChapterToListString();
					getPages();
					pageFactory.nextPage();
					pageFactory.activity.showCoverView(false);
					cacheNextChapterData(currentCache, true);
				}
				
				@Override
				public void error() {
					pageFactory.activity.showCoverView(false);
				}
			});
			
		}else{
			currentCache = cache;
			getChapterToListString();
			getPages();
			// Content reporting the chapter as not bought overrides the bean's purchase flag.
			if(currentCache.getContents().getIsBuy() == 0){
				AntLog.i(TAG, "检测到没有购买成功的章节");
				currentCache.getBean().setIsBuy((int)0);
			}
			pageFactory.nextPage();
			pageFactory.activity.showCoverView(false);
			cacheNextChapterData(currentCache, true);
		}
		
	}
	
	/**
	 * Setting pageIndex to pagesLists.size() makes the following getPrePage land on the last page.
	 * With 5 pages, the index goes to 5 and then to 4.
	 */
	public void preChapter(){
		AntLog.i(TAG, "翻页utils---> pre chapter ....");
		final MyCache cache = myArray.get(currentCache.getIndex() - 1);
		if(cache.getContents() == null){
			pageFactory.activity.showCoverView(true);
			getChapterData(cache, false, new MyBookUtilsListener() {
				
				@Override
				public void success(MyCache c) {
					currentCache = c;
					getChapterToListString();
					getPages();
					pageIndex = pagesLists.size();
					pageFactory.prePage();
					pageFactory.activity.showCoverView(false);
					cacheNextChapterData(currentCache, false);
				}
				
				@Override
				public void error() {
					pageFactory.activity.showCoverView(false);
				}
			});
		}else{
			currentCache = cache;
			getChapterToListString();
			getPages();
			pageIndex = pagesLists.size();
			pageFactory.prePage();
			cacheNextChapterData(currentCache, false);
		}
	}
	
	public int getPagesSize(){
		return pagesLists != null && !pagesLists.isEmpty() ? pagesLists.size() : 0;
	}

	/**
	 * Values below -1 are raised to -1. Values past the end become size-2, so the next getNextPage
	 * returns the last page. With 10 pages, 12 becomes 8, and the next page is 9.
	 */
	public void setPageIndex(int beginIndex){
		if (beginIndex < -1){
			beginIndex = -1;
		}
		pageIndex = beginIndex > pagesLists.size()-1 ? (pagesLists.size()-2) : beginIndex;
	}
	
	/**
	 * Returns the first page whose begin is at most 10 characters below positon. A page beginning
	 * at 120 matches positions 120 to 129. Returns 0 when nothing matches.
	 */
	public int getStartIndex(int positon){
		if(positon < 0 || pagesLists == null){
			return  0;
		}
		int index = 0;
		for (int i = 0; i < pagesLists.size(); i++) {
			TRPage tp = pagesLists.get(i);
			if(positon >= tp.getBegin() && positon < tp.getBegin()+10L){
				index = i;
				break;
			}
		}
		return index;
	}
	/**
	 * 获取主页面显示的页
	 * @return
	 */
	public List<TRPage> getPages(){
		// Page begin values are character offsets: the sum of the lengths of earlier lines, plus 1
		// for each page after the first. Only the final page receives an end offset.
		if(linesList == null){
			return null;
		}
		pagesLists.clear();
		int begin = 0;
		int end = 0;
		int length = linesList.size();
		String line = null;
		TRPage tp = getPage(begin);
		for (int i = 0; i < length; i++) {
			line = linesList.get(i);
			// The +3 shortens the first page. With mLineCount 10, breaks fall at i = 7, 17, 27 and
			// so on, so page one holds 7 lines and later pages hold 10.
			int row = i + 3;
			if (row != 0 && row % pageFactory.mLineCount == 0) {
				begin = end;
				pagesLists.add(tp);
				tp = getPage(begin + 1);
			}
			tp.getLines().add(line);
			end += line.length();
		}
		if (tp.getLines().size() > 0) {
			tp.setEnd(end);
			pagesLists.add(tp);
		}
		pageIndex = -1;//重新设置
		// Every page is stamped with its index, the total count and the chapter cache it came
		// from.
		for(int i = 0,n = pagesLists.size();i < n;i++){
			pagesLists.get(i).setIndex(i);
			pagesLists.get(i).setPageCount(pagesLists.size());
			pagesLists.get(i).setCache(currentCache);
		}
		return pagesLists;
	}
	
	public TRPage getPage(int start){
		TRPage p = new TRPage();
		p.setLines(new ArrayList<String>());
		p.setBegin(start);
		// The title is left unset when the cache has no bean.
		if(currentCache.getBean() != null)
		p.setTitle(currentCache.getBean().getTitle());
		return p;
	}
	
	public List<String> getChapterToListString(){
		String text = currentCache.getContents().getContent();
		// When the service says the chapter can't be read, one of two things happens. If the
		// content reports it as bought, the bean and the matching database row (by cbid and id)
		// are marked bought and the full text is kept. Otherwise only the first 50 characters are
		// shown.
		if(!pageFactory.bookChapterServcie.canRead(currentCache.getBean())){
			if(currentCache.getContents().getIsBuy() == 1){
				currentCache.getBean().setIsBuy((int)currentCache.getContents().getIsBuy());
				BookContentsItemModelDao dao = MyApplication.getDaoSession().getBookContentsItemModelDao();
				BookContentsItemModel m = dao.queryBuilder().where(BookContentsItemModelDao.Properties.Cbid.eq(currentCache.getBean().getCbid()),
						BookContentsItemModelDao.Properties.Id.eq(currentCache.getBean().getId())).unique();
				if(m != null){
					m.setIsBuy(1);
					dao.update(m);
				}
			}else{
				if(text.length() > 50){
					text = text.substring(0, 50);
				}
			}
		}
		
		linesList = string2Lines(text);
		return linesList;
	}
	
	/**
	 * Wraps text by measuring each character with mPaint against mVisibleWidth. The character that
	 * overflows a line starts the next one.
	 */
	private List<String> string2Lines(String strParagraph){
		List<String> lines = new ArrayList<String>();
		String strReturn = "\r";
		String strLineSep = "\n";
		char ch;
		float fWidth  = 0;
		String lineString = "";
		char[] paraChar = strParagraph.toCharArray();
		int nCharLength = paraChar.length;
		for (int j = 0; j < nCharLength; j++) {
			ch = paraChar[j];
			if(((ch+"").equals(strReturn)) || ((ch+"").equals(strLineSep))){ // 换行处理
				// Because empty lines are skipped, a "\r\n" pair or several blank lines cause only
				// one line break.
				if(lineString.isEmpty()) continue;//表示空行
				lines.add(lineString);
				lineString = "";
				fWidth = 0;//重置为0
				continue;
			}
			fWidth += pageFactory.mPaint.measureText(ch+"");
			if (fWidth > pageFactory.mVisibleWidth) {
				lines.add(lineString);//分行
				lineString = ch+"";//从当前字添加进下一行
				fWidth = pageFactory.mPaint.measureText(ch+""); //第一个是当前的这一个字
			} else {
				lineString += ch; //Text字段积累
			}
		}
		/**最后一行处理*/
		if(!lineString.isEmpty()) {
			lines.add(lineString);//分行
		}
		return lines;
	}
	
	public long getBookLen(){
		return bookLen;
	}
	/**
	 * Returns null when the cached entry has no bean.
	 */
	protected String fileName(int index) {
		BookContentsItemBean currentBook = myArray.get(index).getBean();
		String path = null;
		if(currentBook != null){
			path = com.evvera.reader.utils.SDCardUtils.getAbsPathName(currentBook.getCbid().toString(), currentBook.getId().toString());
		}
		AntLog.i(TAG, "book index=="+index+",  path=" + path);
		return path;
	}
	public MyCache getCurrentCache() {
		return currentCache;
	}
	public void setCurrentCache(MyCache currentCache) {
		this.currentCache = currentCache;
	}
	public void setCurrentCache(int index){
		// An index at or past the end leaves the current cache unchanged.
		if(myArray != null && myArray.size() > index){
			this.currentCache = myArray.get(index);
		}
	}
	public interface MyBookUtilsListener{
		public void success(MyCache c);
		public void error();
	}
	private void getChapterData(final MyCache cache,final boolean next,final MyBookUtilsListener listener){
		// Returns without calling the listener when the entry already holds data or content, so
		// callers receive neither success nor error.
		if(cache == null || cache.getData() != null || cache.getContents() != null)  return;
		pageFactory.bookChapterServcie.getBookChapterDataByBookIdAndChapterId(
				cache.getBean().getCbid(), cache.getBean().getId(), new ImpServiceDataListener<BookChapterBean>() {
					@Override
					public void getData(BookChapterBean data) {
						// The content is stored in the cache before success runs, so the listener
						// can read it through the cache.
						setChapterData(data);
						if(listener != null){
							listener.success(cache);
							cacheNextChapterData(cache,next);
						}
					}

					@Override
					public void error() {
						if(listener != null){
							listener.error();
						}
					}
				});
	}
	
	
	
	/**
	 * Prefetches the chapter after (next) or before myCache, and stops at either end of the
	 * catalog.
	 */
	public void cacheNextChapterData(MyCache myCache, boolean next){
		if(myCache == null) return;
		int index = myCache.getIndex();
		MyCache cache = null;
		if(next){//为了缓存下一章节的数据
			if(myArray.size() <= index+1) return;
			cache = myArray.get(index+1);
		}else{
			if((index-1) < 0) return;
			cache = myArray.get(index-1);
		}
		if((next && index > (myArray.size() - 1)) || (!next && index < 1)){
			return;
		}
		if(next){
			// Going forward, content that exists but is still unreadable is fetched again. Going
			// back, any existing content is kept.
			if(cache.getContents() != null && pageFactory.bookChapterServcie.canRead(cache.getBean())){
				return;
			}
		}else{
			if(cache.getContents() != null){
				return;
			}
		}
		long bookId = cache.getBean().getCbid();
		long chapterId = cache.getBean().getId();
		// An unreadable chapter with auto-buy switched on is bought through the page factory
		// instead of being fetched.
		if(!pageFactory.bookChapterServcie.canRead(cache.getBean()) && 
				pageFactory.bookAutoBuyModel != null && pageFactory.bookAutoBuyModel.getAutoBuy()){
			pageFactory.buyAndShow(false, false, cache.getBean().getCbid(), cache.getBean().getId());
		}else{
			AntLog.i(TAG, "去缓存数据了");
			getChapterData(bookId, chapterId, cache);
		}
	}
	
	/**
	 * Data that is null, or whose ccid matches no catalog entry, is ignored.
	 */
	public void setChapterData(BookChapterBean data){
		if(data != null){
			//缓存章节数据
			Long ccid = data.getCcid();
			if(ccid != null && mMap != null){
				MyCache mc = mMap.get(ccid);
				if(mc != null){
					mc.setContents(data);
				}
			}
		}
	}
	
	/**
	 * Prefetched data is stored only if the chapter is readable, and fetch errors are ignored.
	 */
	private void getChapterData(long bookId, long chapterId, final MyCache cache) {
		pageFactory.bookChapterServcie
				.getBookChapterDataByBookIdAndChapterId(bookId, chapterId,
						new ImpServiceDataListener<BookChapterBean>() {
							@Override
							public void getData(BookChapterBean data) {
								if (data != null) {
									AntLog.i(TAG, "cache data title="
											+ data.getTitle());
									if(pageFactory.bookChapterServcie.canRead(cache.getBean())){
										setChapterData(data);
									}
								}
							}
							@Override
							public void error() {
								
							}
						});
	}
}
