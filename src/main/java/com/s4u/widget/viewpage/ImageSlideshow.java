/*
 * Shows one store record as a card: a header with store picture, name and distance, an image pager
 * of the record's pictures and, when requested, a two-page content pager with a price page and an
 * introduction page. Callers bind a record with InitData, set the callback with
 * setOnItemClickListener, call commit to build pages and start the timer, and call releaseResource
 * to stop it. A Handler task advances both pagers together every delay milliseconds, reading the
 * currentItem, CCurrentItem and isAutoPlay fields that the page-change listeners also write, so a
 * finger drag pauses the timer. Header clicks, favourite clicks and page clicks all end in the
 * OnItemClickListener.
 */
package com.s4u.widget.viewpage;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.utils.VersionCodeUtil;
import com.s4u.database.databean.commodity.RPChannelCommodityBean;
import com.s4u.widget.circleimage.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播
 */
public class ImageSlideshow extends FrameLayout implements View.OnClickListener {
    /**
     * Used for inflating and for Glide loads; releaseResource sets it to null.
     */
    private Context context;

    private static final String TAG = "ImageSlideshow";
    /**
     * Created in starPlay only when there is more than one picture, so it stays null for
     * single-picture cards.
     */
    private Handler handler;
    private List<ImageTitleBean> imageTitleBeanList;

    /**
     * Record bound by InitData and read by setView, setContentView and the favourite click, so
     * InitData must run before commit when the content pager is shown.
     */
    private RPChannelCommodityBean.data.records DataBean;
    /**
     * Milliseconds between automatic page turns while autoplay is on.
     */
    private int delay = 3000;
    //当前轮播页
    private int currentItem;
    /**
     * Selected page of the content pager, kept apart from currentItem because the two pagers have
     * different page counts.
     */
    private int CCurrentItem;

    //总的页数
    private int Icount;
    /**
     * Page count of the content pager, set to 2 in commit for the price page and the introduction
     * page.
     */
    private int Ccount;

    /**
     * Gate read by the timer task: true lets it turn pages, false makes it only reschedule itself.
     */
    private boolean isAutoPlay;

    private List<View> vpImageView;
    private List<View> ContentView;

    private ViewPager ImagePage;
    private ViewPager ContentPage;

    private CircleImageView HeaderImage;
    private TextView Name;//店名
    private TextView Distance;//距离
    private ImageView More;
    private View TotalLay;

    private LinearLayout ShopLay;
    private ImageView  favorited;//是否已被收藏
    private TextView priceDistance;//商品距离
    private TextView discountPercentage;//优惠节省
    private TextView discountPrice;//仅需价格
    private TextView CommodityName;//商品名称
    private TextView CommodityContent;//商品描述
    private LinearLayout commodityLay;

    /**
     * Row position sent back through the callbacks and stored as view tags; both InitData and
     * setOnItemClickListener write it, and the later call wins.
     */
    private int ItemPosition;
    /**
     * price and introduction keep the pair inflated by the last pass of setContentView's loop.
     */
    private View contentView,price,introduction;
    private OnItemClickListener onItemClickListener;

    public ImageSlideshow(@NonNull Context context) {
        this(context, null);
    }

    public ImageSlideshow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSlideshow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initData();
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflating with attachToRoot true adds the layout as a child of this FrameLayout, which
        // lets the plain findViewById calls below find its views.
        contentView = LayoutInflater.from(context).inflate(R.layout.app_main_home_recyclerview_item, this, true);
        TotalLay = findViewById(R.id.app_main_home_toplay);
        HeaderImage = findViewById(R.id.app_main_home_headerimage);
        Name = findViewById(R.id.app_main_home_name);
        Distance = findViewById(R.id.app_main_home_distance);
        ImagePage = findViewById(R.id.app_main_home_pic_viewpage);
        ContentPage = findViewById(R.id.app_main_home_content_viewpage);
        More = findViewById(R.id.app_main_home_list_more);

        // All three listeners go to this class's onClick, which dispatches on the view id.
        TotalLay.setOnClickListener(this);
        contentView.setOnClickListener(this);
        More.setOnClickListener(this);
    }

    /**
     * 初始化索引bean
     */
    private void initData() {
        imageTitleBeanList = new ArrayList<>();
    }

    /**
     * 设置延迟时间
     *
     * @param delay 延迟时长
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * @param imageUrl 图片地址或图片uri
     * @param title    图片标题
     * @param imageId  图片id
     */
    public void addImageTitle(String imageUrl, String title, int imageId) {
        // Appends to the same list that InitData clears, so entries added before InitData are
        // lost.
        ImageTitleBean imageTitleBean = new ImageTitleBean();
        imageTitleBean.setImageUrl(imageUrl);
        imageTitleBean.setTitle(title);
        imageTitleBean.setImageId(imageId);
        imageTitleBeanList.add(imageTitleBean);
    }

    public void InitData(RPChannelCommodityBean.data.records datas,int itemPosition)
    {
        this.DataBean = datas;
        this.ItemPosition = itemPosition;
        // Entries from an earlier record are cleared before the new ones are added.
        // Every picture uses the same mipmap id, and its title is the picture id as text.
        imageTitleBeanList.clear();
        // Expects getList() to be non-null; an empty list gives no pictures, so starPlay starts no
        // timer.
        for (int i = 0;i < datas.getList().size(); i ++)
        {
            ImageTitleBean imageTitleBean = new ImageTitleBean();
            imageTitleBean.setImageUrl(datas.getList().get(i).getPicAddress());
            // getPicId() must be non-null here because toString is called on it.
            imageTitleBean.setTitle(datas.getList().get(i).getPicId().toString());
            imageTitleBean.setImageId(R.mipmap.mine_bg_icon);
            imageTitleBeanList.add(imageTitleBean);
        }
    }

    /**
     * 添加并提交设置轮播图和索引
     *
     * @param isAutoPlay 是否显示内容页
     */
    public void commit(boolean isAutoPlay) {
        if (imageTitleBeanList != null) {
            // Icount comes from the picture list, so the image pager and the timer's wrap-around
            // agree on the page count.
            Icount = imageTitleBeanList.size();
            Ccount = 2;
            setViewPager(imageTitleBeanList, isAutoPlay);
            starPlay();
        } else {
            Log.e(TAG, "数据为空");
        }
    }

    /**
     * 开启轮播
     */
    private void starPlay() {
        // Drops any task still queued on the old handler, so calling commit again does not leave
        // two tasks running.
        if (handler != null) {
            handler.removeCallbacks(task);
        }

        // With zero or one picture there is nothing to rotate, so no handler is created and
        // autoplay stays off.
        if (Icount <= 1) {
            isAutoPlay = false;
        } else {
            isAutoPlay = true;
            // A Handler built with no arguments posts to the looper of the calling thread, which
            // here is the thread that called commit.
            handler = new Handler();
            handler.postDelayed(task, delay);
        }

    }

    /**
     * 设置viewPage并填入数据
     *
     * @param list 数据
     */
    private void setViewPager(List<ImageTitleBean> list, boolean isAutoPlay) {
        // The parameter named isAutoPlay only chooses whether the content pager, the more button
        // and the top layout are shown; the field of the same name is set by starPlay.
        setVpImageView(list);
        if (isAutoPlay) {
            setContentView(list);
            if(ContentPage != null){
                ContentPage.setVisibility(View.VISIBLE);
            }
            if(More != null){
                More.setVisibility(View.VISIBLE);
            }
            if(TotalLay != null){
                TotalLay.setVisibility(View.VISIBLE);
            }

        } else {
            if(ContentPage != null){
                ContentPage.setVisibility(View.GONE);
            }
            if(More != null){
                More.setVisibility(View.GONE);
            }
            if(TotalLay != null){
                TotalLay.setVisibility(View.GONE);
            }
        }
        setView();
        ImagePage.setAdapter(new ImageTitlePagerAdapter());
        // The content pager always gets an adapter; when it is hidden, its page count comes from
        // whatever ContentView holds, which is zero if setContentView has never run.
        ContentPage.setAdapter(new ContentPageAdapter());
        // Both indexes restart at 0 so the timer's next step goes to page 1 of each pager.
        currentItem = 0;
        CCurrentItem = 0;
        //默认选项
        ImagePage.setCurrentItem(0);
        ContentPage.setCurrentItem(CCurrentItem);
        // Records the page the user lands on so the timer continues from there; state 1 is
        // dragging and pauses autoplay, while states 2 (settling) and 0 (idle) turn it back on.
        ImagePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentItem = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i) {
                    case 1:
                        //手势滑动中
                        ImageSlideshow.this.isAutoPlay = false;
                        break;
                    case 2:
                        //界面切换中
                        ImageSlideshow.this.isAutoPlay = true;
                        break;
                    case 0:
                        //滑动结束，即切换完毕或者加载完毕
                        ImageSlideshow.this.isAutoPlay = true;
                        break;
                }
            }
        });
        // Works the same as the image pager's listener, but updates CCurrentItem.
        ContentPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                CCurrentItem = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i) {
                    case 1:
                        //手势滑动中
                        ImageSlideshow.this.isAutoPlay = false;
                        break;
                    case 2:
                        //界面切换中
                        ImageSlideshow.this.isAutoPlay = true;
                        break;
                    case 0:
                        //滑动结束，即切换完毕或者加载完毕
                        ImageSlideshow.this.isAutoPlay = true;
                        break;
                }
            }
        });
    }

    private void setVpImageView(List<ImageTitleBean> list) {
        // Builds one page per picture with no parent; the adapter attaches and detaches these same
        // views later.
        vpImageView = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.app_main_home_image_item, null);
            ImageView ImageView = contentView.findViewById(R.id.app_main_home_image_pic);
            Glide.with(context).load(list.get(i).getImageUrl()).into(ImageView);
            vpImageView.add(contentView);
        }
    }

    private void setContentView(List<ImageTitleBean> list ) {
        ContentView = new ArrayList<>();
        // Each pass inflates and fills both layouts but keeps only one: the price view on pass 0
        // and the introduction view on pass 1, so the view fields end up pointing at the views
        // from pass 1.
        for (int i = 0; i < Ccount ; i++) {
            introduction = LayoutInflater.from(context).inflate(R.layout.app_main_home_content_introduction, null);
            price = LayoutInflater.from(context).inflate(R.layout.app_main_home_content_price, null);
            ShopLay = price.findViewById(R.id.app_main_home_shoplay);
            priceDistance = price.findViewById(R.id.app_main_home_content_p_distance);
            discountPrice = price.findViewById(R.id.app_main_shop_price_number);
            discountPercentage = price.findViewById(R.id.app_main_home_content_p_savenumber);
            favorited  =  price.findViewById(R.id.app_main_home_content_p_favorite);
            favorited.setOnClickListener(this);
            commodityLay = price.findViewById(R.id.app_main_home_commoditylay);
            CommodityName = introduction.findViewById(R.id.app_main_home_commodity);
            CommodityContent = introduction.findViewById(R.id.app_main_home_commodity_content);

            // Each view is tagged with the row position so a handler that receives the view can
            // find its row.
            priceDistance.setTag(ItemPosition);
            discountPrice.setTag(ItemPosition);
            discountPercentage.setTag(ItemPosition);
            CommodityName .setTag(ItemPosition);
            CommodityContent.setTag(ItemPosition);

            // Concatenating with an empty string turns the price into text, whatever its numeric
            // type.
            discountPrice.setText(""+DataBean.getDiscountPrice());//仅需价格
            discountPercentage.setText(DataBean.getDiscountPercentage()+"%");
            // The favourite flag is rebuilt from the favourite time, where any non-empty time
            // means favourited, and is written back to the record so onClick reports the same
            // state.
            DataBean.setIsfavorited(!TextUtils.isEmpty(DataBean.getFavorDatetime()));//是否收藏
            Glide.with(context).load(DataBean.isIsfavorited() ? R.mipmap.main_favorited : R.mipmap.main_unfavorited).into(favorited);
            //商品名称介绍
            if(!TextUtils.isEmpty(DataBean.getCommodityName())){
                CommodityName .setText(DataBean.getCommodityName());
            }
            if(!TextUtils.isEmpty(DataBean.getCommodityDesc())){
                CommodityContent .setText(DataBean.getCommodityDesc());
            }
            //计算距离
            if(!TextUtils.isEmpty(DataBean.getStoreSiteX()) && !TextUtils.isEmpty(DataBean.getStoreSiteY())){
                priceDistance .setText( VersionCodeUtil.getDistanceKm(Double.valueOf(DataBean.getStoreSiteX()), Double.valueOf(DataBean.getStoreSiteY()), UIHelper.getSelectLongitude(),
                        UIHelper.getSelectLatitude()));//点击位置坐标计算商品距离
            }
            ShopLay.setOnClickListener(this);
            if(i == 0){
                ContentView.add(price);
            }else if(i == 1){
                ContentView.add(introduction);
            }
        }
    }
    /**
     * Fills the header from DataBean and returns at once if InitData has not been called yet.
     */
    public void setView()
    {
        if(DataBean == null){
            return;
        }
        // Tags are set only the first time, so later calls with a new ItemPosition keep the first
        // tag.
        if(Name.getTag() == null)
        {
            Name.setTag(ItemPosition);
            Distance.setTag(ItemPosition);
        }
        if(!TextUtils.isEmpty(DataBean.getStoreHeadPic())){
            Glide.with(context).load(DataBean.getStoreHeadPic()).into(HeaderImage);
        }
        if(!TextUtils.isEmpty(DataBean.getStoreName())){
            Name.setText(DataBean.getStoreName());
        }
        //计算距离
        if(!TextUtils.isEmpty(DataBean.getStoreSiteX()) && !TextUtils.isEmpty(DataBean.getStoreSiteY())){
            Distance.setText(VersionCodeUtil.getDistanceKm(Double.valueOf(DataBean.getStoreSiteX()), Double.valueOf(DataBean.getStoreSiteY()), UIHelper.getSelectLongitude(),
                    UIHelper.getSelectLatitude()));//点击位置坐标计算商品距离
        }
    }
    /**
     * 轮播切换任务
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Example with three pictures: currentItem 2 becomes 3 and wraps to 0, while
            // CCurrentItem 1 becomes 2 and wraps to 0, so both pagers step together every delay
            // milliseconds.
            if (isAutoPlay) {
                CCurrentItem = CCurrentItem + 1;
                currentItem = currentItem + 1;
                if (currentItem >= Icount) {
                    currentItem = 0;
                }
                if (CCurrentItem >= Ccount) {
                    CCurrentItem = 0;
                }
                ContentPage.setCurrentItem(CCurrentItem);
                ImagePage.setCurrentItem(currentItem);
                handler.postDelayed(task, delay);
            } else {
                // While paused by a drag, the task keeps polling every 5000 ms so that autoplay
                // can pick up again once the drag ends.
                handler.postDelayed(task, 5000);
            }
        }
    };

    /**
     *------------------------------------------------------------------------------------
     *  轮播图适配器
     */
    class ImageTitlePagerAdapter extends PagerAdapter {
        /**
         * Page count follows the views built by setVpImageView, and is 0 before they exist.
         */
        @Override
        public int getCount() {
            if(vpImageView == null){
                return 0;
            }
            return vpImageView.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are the views themselves, so identity is enough to match a page to its key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Returns the prebuilt view instead of inflating a new one; destroyItem removes that
            // same view so it can be added again later.
            View view = vpImageView.get(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 0 marks a click on the image pager.
                    if(onItemClickListener != null)
                        onItemClickListener.onItemClick(view, 0, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(vpImageView.get(position));
        }
    }

    /**
     *------------------------------------------------------------------------------------
     *  内容适配器
     */
    class ContentPageAdapter extends PagerAdapter {
        /**
         * Page count is 2 once setContentView has run, and 0 before.
         */
        @Override
        public int getCount() {
            if(ContentView== null){
                return 0;
            }
            return ContentView.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = ContentView.get(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 1 marks a click on the content pager, where position 0 is the price
                    // page and 1 is the introduction page.
                    if(onItemClickListener != null)
                        onItemClickListener.onItemClick(view, 1, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(ContentView.get(position));
        }
    }

    /**
     * Callbacks for the host, usually a list adapter, which receives the row position set through
     * setOnItemClickListener or InitData.
     */
    public interface OnItemClickListener
    {
        void onItemClick(View v, int Code, int position);
        void OnTotalClick();
        void onMore(View view ,int positon);
        void onFavorite(int positon,boolean isfavorite);
        void onClick(View v);
    }
    /**
     * Also overwrites ItemPosition, which the more and favourite callbacks report.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener,int position) {
        this.ItemPosition = position;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Clicks from views whose id matches none of the cases below give no callback.
        switch (view.getId()){
            case R.id.app_main_home_toplay :
                if(onItemClickListener!= null)
                    onItemClickListener.OnTotalClick();
                break;
            case R.id.app_main_home_list_more :
                if(onItemClickListener!= null)
                    onItemClickListener.onMore(view,ItemPosition);
                break;
            case R.id.app_main_home_content_p_favorite :
                if(onItemClickListener!= null)
                    onItemClickListener.onFavorite(ItemPosition, DataBean.isIsfavorited());
                break;
        }
    }

    /**
     * 释放资源
     */
    public void releaseResource() {
        // handler只在多于一张图时创建
        if (handler != null) {
            // Passing null removes every pending post, including the task, so the timer stops.
            handler.removeCallbacksAndMessages(null);
        }
        context = null;
    }

}
