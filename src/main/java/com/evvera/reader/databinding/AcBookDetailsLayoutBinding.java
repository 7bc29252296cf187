package com.evvera.reader.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvera.reader.R;

public class AcBookDetailsLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings has nothing nested to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view that has an id but no bound expression to its slot in the bindings array;
        // slots 0 to 7 hold the root and the views that receive bound text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.acBookDetailLayout, 8);
        sViewsWithIds.put(R.id.bookCoverImageView, 9);
        sViewsWithIds.put(R.id.vipBookTag, 10);
        sViewsWithIds.put(R.id.vipDescTextView, 11);
        sViewsWithIds.put(R.id.bookContents, 12);
        sViewsWithIds.put(R.id.layout_hot_title, 13);
        sViewsWithIds.put(R.id.acBookDetailHotNext, 14);
        sViewsWithIds.put(R.id.ac_book_detail_hot_next_icon, 15);
        sViewsWithIds.put(R.id.hotBookGridView, 16);
        sViewsWithIds.put(R.id.layout_authors_books_title, 17);
        sViewsWithIds.put(R.id.authorsBookGridView, 18);
        sViewsWithIds.put(R.id.btnDownload, 19);
        sViewsWithIds.put(R.id.imageView2, 20);
        sViewsWithIds.put(R.id.btnReader, 21);
        sViewsWithIds.put(R.id.btnAdd, 22);
        sViewsWithIds.put(R.id.btnAddImageView, 23);
        sViewsWithIds.put(R.id.btnAddTextView, 24);
        sViewsWithIds.put(R.id.bookDetailToolBarShadow, 25);
        sViewsWithIds.put(R.id.bookDetailLoading, 26);
    }
    public final android.widget.RelativeLayout acBookDetailHotNext;
    public final android.widget.ImageView acBookDetailHotNextIcon;
    public final com.evvera.reader.ui.common.view.CustomerScrollView acBookDetailLayout;
    public final GridView authorsBookGridView;
    public final LinearLayout bookContents;
    public final ImageView bookCoverImageView;
    public final LinearLayout bookDetailLoading;
    public final TextView bookDetailToolBarShadow;
    public final LinearLayout btnAdd;
    public final ImageView btnAddImageView;
    public final TextView btnAddTextView;
    public final LinearLayout btnDownload;
    public final LinearLayout btnReader;
    public final GridView hotBookGridView;
    public final ImageView imageView2;
    public final LinearLayout layoutAuthorsBooksTitle;
    public final LinearLayout layoutHotTitle;
    public final com.evvera.reader.ui.common.view.LimitLinesTextView limitLinesTextView;
    /**
     * The single bound variable; it is null until setBookInfo is called, and executeBindings
     * checks for null before reading it.
     */
    private com.evvera.reader.beans.book.BookInfoBean mBookInfo;
    /**
     * Root view and text views filled by executeBindings; the number in each name matches its slot
     * in the bindings array.
     */
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView7;
    public final android.widget.TextView textView2;
    public final android.widget.TextView textViewPrice;
    public final android.widget.ImageView vipBookTag;
    public final android.widget.TextView vipDescTextView;

    /**
     * Bit 0x1 means the book changed and 0x2 means everything must be rebound; 0x4 and 0x8 are set
     * only on the local copy in executeBindings, to pick the priced or the free text. The all-ones
     * start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AcBookDetailsLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Finds all 27 views under root in one pass; the slot of each is fixed by the layout and
        // by sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.acBookDetailHotNext = (android.widget.RelativeLayout) bindings[14];
        this.acBookDetailHotNextIcon = (android.widget.ImageView) bindings[15];
        this.acBookDetailLayout = (com.evvera.reader.ui.common.view.CustomerScrollView) bindings[8];
        this.authorsBookGridView = (android.widget.GridView) bindings[18];
        this.bookContents = (android.widget.LinearLayout) bindings[12];
        this.bookCoverImageView = (android.widget.ImageView) bindings[9];
        this.bookDetailLoading = (android.widget.LinearLayout) bindings[26];
        this.bookDetailToolBarShadow = (android.widget.TextView) bindings[25];
        this.btnAdd = (android.widget.LinearLayout) bindings[22];
        this.btnAddImageView = (android.widget.ImageView) bindings[23];
        this.btnAddTextView = (android.widget.TextView) bindings[24];
        this.btnDownload = (android.widget.LinearLayout) bindings[19];
        this.btnReader = (android.widget.LinearLayout) bindings[21];
        this.hotBookGridView = (android.widget.GridView) bindings[16];
        this.imageView2 = (android.widget.ImageView) bindings[20];
        this.layoutAuthorsBooksTitle = (android.widget.LinearLayout) bindings[17];
        this.layoutHotTitle = (android.widget.LinearLayout) bindings[13];
        this.limitLinesTextView = (com.evvera.reader.ui.common.view.LimitLinesTextView) bindings[4];
        this.limitLinesTextView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[6];
        this.textView2.setTag(null);
        this.textViewPrice = (android.widget.TextView) bindings[3];
        this.textViewPrice.setTag(null);
        this.vipBookTag = (android.widget.ImageView) bindings[10];
        this.vipDescTextView = (android.widget.TextView) bindings[11];
        // Links the root view to this binding; invalidateAll then schedules the first full bind,
        // so the views are filled even before setBookInfo is called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the full-rebind bit remains; 0x2 lies inside
                // the 0x3 mask, so every text is recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the book, is known; any other id leaves the binding untouched and
        // returns false.
        switch(variableId) {
            case 3 :
                // The cast throws ClassCastException if the object is not a BookInfoBean.
                setBookInfo((com.evvera.reader.beans.book.BookInfoBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBookInfo(com.evvera.reader.beans.book.BookInfoBean BookInfo) {
        this.mBookInfo = BookInfo;
        synchronized(this) {
            // Sets the book bit, then notifies observers of property 3 and asks for a rebind; the
            // views change only when executeBindings later runs, not in this call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.evvera.reader.beans.book.BookInfoBean getBookInfo() {
        return mBookInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field change events never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means a setBookInfo arriving
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bookInfoUnitPrice = 0;
        java.lang.String bookInfoLastUpdate = null;
        java.lang.Integer bookInfoAllWords = null;
        boolean bookInfoVipStatusInt1 = false;
        int bookInfoVipStatus = 0;
        java.lang.String bookInfoSite = null;
        // Read once into a local so one pass uses the same book even if setBookInfo runs
        // meanwhile.
        com.evvera.reader.beans.book.BookInfoBean bookInfo = mBookInfo;
        java.lang.String bookInfoAuthorName = null;
        java.lang.String bookInfoCategoryName = null;
        java.lang.String stringBuilderJavaLangStringBookInfoCategoryName = null;
        java.lang.String bookInfoIntro = null;
        java.lang.String booInfoTitle = null;
        java.lang.String bookInfoStatus = null;
        java.lang.String strResource = null;
        java.lang.String stringBuilderBookInfoUnitPriceInt = null;
        java.lang.String strResource1 = null;
        java.lang.String strResource2 = null;
        java.lang.String strResource5 = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null book these all stay null and vipStatus stays 0, so the priced branch is
            // taken below.
            if (bookInfo != null) {
                // read bookInfo.lastUpdate
                bookInfoLastUpdate = bookInfo.getLastUpdate();
                // read bookInfo.vipStatus
                bookInfoVipStatus = bookInfo.getVipStatus();
                // read bookInfo.site
                bookInfoSite = bookInfo.getSite();
                // read bookInfo.authorName
                bookInfoAuthorName = bookInfo.getAuthorName();
                // read bookInfo.categoryName
                bookInfoCategoryName = bookInfo.getCategoryName();
                // read bookInfo.intro
                bookInfoIntro = bookInfo.getIntro();
                // read bookInfo.title
                booInfoTitle = bookInfo.getTitle();
                // read bookInfo.status
                bookInfoStatus = bookInfo.getStatus();
            }

            // read bookInfo.vipStatus == -1
            bookInfoVipStatusInt1 = ((bookInfoVipStatus) == (-1));

            // read bookInfo.authorName+" | "
            java.lang.String stringValueOfBookInfoAuthorName = (bookInfoAuthorName) + (" | ");

            // read mboundView7.getResources().getString(R.string.copyRight, bookInfo.site)
            strResource5 = mboundView7.getResources().getString(R.string.copyRight, bookInfoSite);

            // Chooses one branch bit on the local copy: 0x8 when vipStatus is -1 (free), otherwise
            // 0x4 (priced); only the chosen branch's text is built below.
            if((dirtyFlags & 0x3L) != 0) {
                if(bookInfoVipStatusInt1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // read bookInfo.authorName+" | "+bookInfo.categoryName
            stringBuilderJavaLangStringBookInfoCategoryName = (stringValueOfBookInfoAuthorName) + (bookInfoCategoryName);
        }
        // Priced branch: unitPrice is an int, so a price of 5 gives "5春卷/千字  ", with two trailing
        // spaces before the word count is appended.
        if ((dirtyFlags & 0x4L) != 0) {
            if (bookInfo != null) {
                // read bookInfo.unitPrice
                bookInfoUnitPrice = bookInfo.getUnitPrice();
            }
            // read bookInfo.unitPrice+"春卷/千字  "
            stringBuilderBookInfoUnitPriceInt = (bookInfoUnitPrice) + ("春卷/千字  ");
        }
        // 0xc covers either branch bit, so the formatted word count is computed once and shared by
        // whichever text is built.
        if ((dirtyFlags & 0xcL) != 0) {
            if (bookInfo != null) {
                // read bookInfo.allWords
                bookInfoAllWords = bookInfo.getAllWords();
            }
            // read StringUtils.allWordsFormat(bookInfo.allWords)
            java.lang.String stringValueOf = com.evvera.reader.utils.StringUtils.allWordsFormat(bookInfoAllWords);
            if ((dirtyFlags & 0x4L) != 0) {
                // read bookInfo.unitPrice+"春卷/千字  "+StringUtils.allWordsFormat(bookInfo.allWords)
                strResource1 = (stringBuilderBookInfoUnitPriceInt) + (stringValueOf);
            }
            if ((dirtyFlags & 0x8L) != 0) {
                // read StringUtils.allWordsFormat(bookInfo.allWords)+" 本书免费"
                strResource2 = (stringValueOf) + (" 本书免费");
            }
        }
        // The text for the branch not taken stays null; this pick always takes the one that was
        // built, since the branch bit and the pick both come from bookInfoVipStatusInt1.
        if ((dirtyFlags & 0x3L) != 0) {
            // free books show the word count only, others show the price as well
            strResource = (bookInfoVipStatusInt1) ? (strResource2) : (strResource1);
        }
        // Every view is written in one block, so a change to any book field rewrites all seven
        // texts.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.limitLinesTextView, bookInfoIntro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, booInfoTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringBuilderJavaLangStringBookInfoCategoryName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, bookInfoLastUpdate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, strResource5);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, bookInfoStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPrice, strResource);
        }
    }
    /**
     * Inflates under root through DataBindingUtil, using the default binding component.
     */
    public static AcBookDetailsLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcBookDetailsLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AcBookDetailsLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.ac_book_details_layout, root, attachToRoot, bindingComponent);
    }
    public static AcBookDetailsLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, then binds the detached view.
     */
    public static AcBookDetailsLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evvera.reader.R.layout.ac_book_details_layout, null, false), bindingComponent);
    }
    public static AcBookDetailsLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcBookDetailsLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's marker, so bind cannot attach to another
        // layout's views.
        if (!"layout/ac_book_details_layout_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcBookDetailsLayoutBinding(bindingComponent, view);
    }
}
