/*
 * Presents a book split into chapter files as one continuous run of characters, addressed by a
 * single offset. openBook builds one Cache per catalog entry, sized by its word count, and totals
 * them into bookLen. setCatalogList must be called first, or nothing is built. next, pre, nextLine
 * and preLine move the offset and read through current, which maps the offset to a chapter and a
 * position inside it. block loads a chapter from its local JSON file on first access, replaces the
 * estimated size with the real text length, and asks the chapter service for the following
 * chapter.
 */
package com.evvera.reader.ui.reader.util;

import android.text.TextUtils;

import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.services.imple.BookChapterService2Impl;
import com.evvera.reader.http.services.imple.ImpServiceDataListener;
import com.evvera.reader.ui.reader.uis.beans.BookCatalogue;
import com.evvera.reader.ui.reader.uis.beans.BookList;
import com.evvera.reader.ui.reader.uis.beans.Cache;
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
    // 缓存路径
    private static final String cachedPath = SDCardUtils.getPath();

    /**
     * openBook sets 0, the first recorded read moves it to 9, and reaching a chapter's first
     * character sets 10, which preLine checks.
     */
    public BookStatus status;

    private BookList bookList;

    private BookChapterService2Impl chapterServcie;

    private String bookName;
    private String bookPath;
    private List<BookContentsItemBean> catalogList;
    /**
     * Sum of all chapter sizes. It starts from catalog word counts and is corrected as chapters
     * load, so it can change while reading.
     */
    private long bookLen;
    /**
     * Offset into the joined text of all chapters. next and pre move it before reading, so it
     * names the last character read.
     */
    private long position;
    private InputStreamReader reader;
    private Cache temple;


    private String m_strCharsetName;

    public BookUtil() {
        // 在根目录下产生一个缓存的文件夹，准备装古文件缓存的东西
        File file = new File(cachedPath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Resets status to 0 and rebuilds the chapter table. setChapterServcie must also be called
     * before reading reaches a chapter whose successor is still unloaded.
     */
    public synchronized void openBook(BookList bookList) throws IOException {
        this.bookList = bookList;
        this.bookPath = bookList.getBookpath();
        this.bookName = FileUtils.getFileName(bookPath);
        status = new BookStatus();
        status.setStatus(0);
        cacheBook();
    }

    /**
     * 设置小说的目录
     *
     * @param list
     */
    public void setCatalogList(List<BookContentsItemBean> list) {
        this.catalogList = list;
    }

    public void setChapterServcie(BookChapterService2Impl chapterServcie) {
        this.chapterServcie = chapterServcie;
    }


    /**
     * 清理缓存的文件
     */
    private void cleanCacheFile() {
        File file = new File(cachedPath);
        if (!file.exists()) {
            file.mkdir();
        } else {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }


    /**
     * 下一个书本字符偏移
     *
     * @param blank
     * @return
     */
    public int next(boolean blank) {
        // Advances, then reads. Past the end the offset is clamped to bookLen and -1 is returned;
        // for example, bookLen 10 and position 9 gives position 10 and -1. With blank true the
        // read is a peek: the offset steps back, and current records chapter state.
        position++;
        int i;
        // 超出书本总长度时返回-1
        if (position >= bookLen) {
            position = bookLen;
            i = -1;
        } else {
            i = current(blank);
            if (blank) position--;
        }
        return i;
    }

    /**
     * 下一行的偏移
     *
     * @return
     */
    public char[] nextLine() {
        if (position < bookLen) {
            String line = "";
            while (position < bookLen) {
                int word = next(false);
                if (word == -1) break;
                char wordChar = (char) word;
                // A line ends at a CR whose following character, peeked without moving, is LF.
                // That LF is then consumed so the next call starts on the following line. A lone
                // CR stays in the line.
                if (("" + wordChar).equals("\r") == true && ("" + (char) next(true)).equals("\n") == true) {
                    next(false);
                    break;
                } else {
                    line += wordChar;
                }
            }
            return line.toCharArray();
        }
        return null;
    }

    /**
     * 前一行的偏移
     *
     * @return
     */
    public char[] preLine() {
        // Returns null only when the offset is already at 0.
        if (position > 0) {
            String line = "";
            while (position >= 0) {
                // 上一章显示的时候直接显示最后一行
                if (status.getStatus() == 10) {
                    if (TextUtils.isEmpty(line)) {
                        line = " ";
                    }
                    break;
                }

                // pre(false) records chapter state through current, which is how status can become
                // 10 inside this loop.
                int word = pre(false);
                if (word == -1) break;
                char wordChar = (char) word;
                // Stops on an LF, or when the peeked character before is a CR. The extra
                // pre(false) then moves the offset back one more position.
                if (("" + wordChar).equals("\n") == true || ("" + (char) pre(true)).equals("\r") == true) {
                    pre(false);
                    break;
                }
                line = wordChar + line;
            }
            return line.toCharArray();
        }
        return null;
    }

    /**
     * 获取当前的字符
     *
     * @param blank 为true时记录章节位置
     * @return
     */
    public char current(boolean blank) {
        // Walks the chapters, adding up sizes until it reaches the one that holds position.
        // Example: with sizes 100 and 200 and position 150, chapter 0 ends at 99, count becomes
        // 100, and chapter 1 holds the offset at index 50. If no chapter holds it, chapter 0 at
        // index 0 is read.
        int m = 0;
        int index = 0;
        int count = 0;
        // 获取当前位置的中间的数据
        for (int i = 0; i < myArray.size(); i++) {
            long catalog = myArray.get(i).getSize();
            if (count + catalog - 1 >= position) {
                m = i;
                index = (int) (position - count);
                break;
            }
            count = (int) (count + catalog);
        }
        // block may load the chapter here, changing its size and bookLen. An unloaded chapter
        // reads as a space.
        char[] strData = block(m);
        char current = strData == null ? ' ' : strData[index];

        // next passes true only on peeks, and pre passes true on ordinary steps, so these are the
        // reads that record chapter state.
        if (blank) {
            handleChapter(index);
        }
        return current;
    }

    /**
     * Stores the offset in the chapter block last used by block. The first recorded read only
     * moves status from 0 to 9. After that, landing on offset 0 of a chapter saves the position
     * just before it for resetPosition and sets status 10.
     */
    private void handleChapter(int index) {
        // 保存上次章节的位置
        Cache cache = getCurrentCache();
        cache.setIndex(index);

        // 第一次进来时直接改变状态
        if (status.getStatus() == 0) {
            // 直接改变状态
            status.setStatus(9);

        } else {

            // 如果读到某个章节的起始位置
            if (index == 0) {
                AntLog.i("新的一章出现了。。。。。。");
                // 保存上一章位置
                templePosition = position - 1;
                // 改变状态
                status.setStatus(10);
            }
        }
    }

    /**
     * 上一个书本字符偏移
     *
     * @param blank
     * @return
     */
    public int pre(boolean blank) {
        // Steps back, then reads; below zero the offset is clamped to 0 and -1 is returned. The
        // flag is inverted for current, so ordinary steps record chapter state, and peeks restore
        // the offset without recording.
        position--;
        int i;
        if (position < 0) {
            position = 0;
            i = -1;
        } else {
            i = current(!blank);
            if (blank) position++;
        }
        return i;
    }

    public long getPosition() {
        return position;
    }

    /**
     * 重新设置当前的位置
     */
    private long templePosition;

    /**
     * Returns to the offset that handleChapter saved just before the last chapter start it
     * reached.
     */
    public void resetPosition() {
        position = templePosition;
    }

    /**
     * No range check here. current indexes chapter text with this value, so it must stay between 0
     * and bookLen.
     */
    public void setPostition(long v) {
        position = v;
    }

    /**
     * 把整本的书籍的每个章节都缓存到本地，使用的是文件的随机读取
     *
     * @throws IOException
     */
    private void cacheBook() throws IOException {
        // Without a catalog, the table and bookLen stay as they were.
        if (catalogList == null) return;
        Long id = null;
        boolean isfrst;
        // 把整本书籍，按照文件偏移的形式存到数组里面去
        bookLen = 0;
        myArray.clear();

        // Without a book model id and cbid, reading starts at the first chapter; otherwise it
        // starts at the catalog entry carrying the model's id.
        if (bookList.getBookModel() == null
                || bookList.getBookModel().getId() == null
                || bookList.getBookModel().getCbid() == null) {

            isfrst = true;
        } else {
            isfrst = false;
            id = bookList.getBookModel().getId();
        }

        int n = catalogList.size();

        Cache current = null;
        for (int i = 0; i < n; i++) {
            BookContentsItemBean bean = catalogList.get(i);

            Cache c = new Cache();

            // The size starts at the entry's word count until block loads the text and replaces it
            // with the text length.
            c.setBean(bean);

            bookLen += c.getSize();
            myArray.add(c);

            // 判断从哪一章开始
            if (i == 0 && isfrst) {
                current = c;
            } else {

                // The loop does not stop at a match, so the last matching entry wins. When
                // starting at the first chapter, id is null, so later entries with a null id also
                // match.
                if (id == null ? bean.getId() == null : id.equals(bean.getId())) {
                    current = c;
                }
            }
        }

        AntLog.i("书本大小==" + bookLen + ", n=" + n);
        // 直接读取本地的数据
        readerChapter(current);
    }


    /**
     * Reads and parses the chapter's local JSON file, logging any failure. A null cache, or one
     * without a catalog entry, is ignored.
     */
    public void readerChapter(Cache cache) {

        if (cache == null || cache.getBean() == null) return;

        String path = com.evvera.reader.utils.SDCardUtils.getAbsPathName(cache.getBean().getCbid().toString(), cache.getBean().getId().toString());
        File file = new File(path);
        try {
            reader = new InputStreamReader(new FileInputStream(file));
            String data = IOUtils.toString(reader);
            if (TextUtils.isEmpty(data)) return;
            BaseResponse<BookChapterBean> response = GsonUtils.fromJsonObject(data, BookChapterBean.class);
            if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getContent())) {
                response.getData().getContent();
            }
        } catch (Exception e) {
            AntLog.e(e.getMessage());
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取小说的章节列表
     *
     * @return
     */
    public List<BookCatalogue> getDirectoryList() {

        return null;
    }

    public long getBookLen() {
        return bookLen;
    }

    /**
     * Path of the chapter's local file, built from the book cbid and the chapter id; null when the
     * slot has no catalog entry.
     */
    protected String fileName(int index) {
        Cache cache = myArray.get(index);
        BookContentsItemBean bean = cache.getBean();
        String path = null;
        if(bean != null){
            path = com.evvera.reader.utils.SDCardUtils.getAbsPathName(bean.getCbid().toString(), bean.getId().toString());
        }
        AntLog.i("book index=="+index+",  path="+path);
        return path;
    }

    /**
     * One Cache per catalog entry, in catalog order. Their running size totals define the offset
     * ranges that current searches.
     */
    protected final ArrayList<Cache> myArray = new ArrayList<Cache>();


    /**
     * The chapter last passed to block. handleChapter writes offsets into it, so a read must set
     * it first.
     */
    private Cache currentCache;


    /**
     * 获取指定章节的数据
     *
     * @param i
     * @return
     */
    public char[] block(int i) {

        // With no chapters, a one-character array is returned, so current still has an index 0 to
        // read.
        if (myArray.size() == 0) return new char[1];

        // Set before loading, so it points at this chapter even if the load fails.
        currentCache = myArray.get(i);
        char[] data = currentCache.getData();

        // 如果从未有过的章节
        if (data == null) {
            String from = fileName(i);
            File file = new File(from);
            InputStreamReader reader = null;
            try {
                reader = new InputStreamReader(new FileInputStream(file));
                String datas = IOUtils.toString(reader);
                BaseResponse<BookChapterBean> response = GsonUtils.fromJsonObject(datas, BookChapterBean.class);
                if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getContent())) {
                    BookChapterBean bean = response.getData();
                    AntLog.i("章节名称==" + bean.getTitle());
                    // Swapping the old size for the loaded length keeps bookLen equal to the sum
                    // of chapter sizes. Example: a word count of 1000 and loaded text of 1040
                    // characters grow bookLen by 40.
                    bookLen -= currentCache.getSize();

                    currentCache.setContents(bean);

                    bookLen += currentCache.getSize();

                    data = currentCache.getData();

                    // The next chapter is found from the catalog entry's own index, and is
                    // prefetched only when such a chapter exists.
                    int n = currentCache.getBean().getIndex() + 1;
                    if (n < myArray.size()) {
                        nextChapterData(myArray.get(n));
                    }
                }

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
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
        return data;
    }

    public Cache getCurrentCache() {
        return currentCache;
    }

    /**
     * 预先获取下一章的数据
     *
     * @param cache
     */
    private void nextChapterData(final Cache cache) {

        // Skips chapters already loaded. Otherwise it requests the chapter from the service, whose
        // callback loads the text into the cache so a later block call finds data. On error the
        // cache stays unloaded, and block reads it from the local file.
        if (cache == null) return;
        final char[] data = cache.getData();
        if (data != null) return;
        AntLog.e("开始获取下一章数据   chapterid=" + cache.getBean().getId());
        chapterServcie.getBookChapterDataByBookIdAndChapterId(cache.getBean().getCbid(), cache.getBean().getId()
                , new ImpServiceDataListener<BookChapterBean>() {
                    @Override
                    public void getData(BookChapterBean chapterBean) {
                        // This cache's data and size are updated here, and bookLen follows the
                        // size change.
                        bookLen -= cache.getSize();
                        cache.setContents(chapterBean);
                        bookLen += cache.getSize();
                        AntLog.e("获取下一章数据完成   chapterid=" + cache.getBean().getId());
                    }

                    @Override
                    public void error() {
                    }
                });

    }
}
