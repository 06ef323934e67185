/*
 * Full-screen image viewer with three modes. onCreate reads URLs from the "imgurl" extra, or shows
 * one cached bitmap when that extra is absent, keeps at most 500 URLs from the requested position
 * onward, loads each one into its own PhotoView through Glide, and pages them with a
 * HackyViewPager. With more than one image, a thumbnail strip and moreMenu drive the modes: the
 * pager, a vertical list of all images, and a grid with drag multi-select. The static helpers
 * switch modes by changing visibilities, menu entries and the menu callback together, and they
 * share currentIndex, imageUrls and the stored adapters. Saves run on a thread pool behind a wait
 * dialog.
 */
package com.norvanex.modulefunc.views.photosort;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvivel.thread.GeekThreadPools;
import com.github.chrisbanes.photoview.PhotoView;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.R;
import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulebase.views.SettingHeader;
import com.norvanex.modulebase.views.WrapContentGridLayoutManager;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;

import unnamed.DownloadMediaHelper;
import unnamed.DragSelectionHandler;
import unnamed.DragStartListener;
import app.web.FileUtils;
import unnamed.ImageCache;
import unnamed.PhotoSortLayoutListener;
import unnamed.RefererHeaders;
import unnamed.SaveCurrentImageTask;
import unnamed.SaveImageCallback;
import unnamed.SaveImagesTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener;
import com.michaelflisar.dragselectrecyclerview.DragSelectionProcessor;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

public class PhotoSortrActivity extends BaseActivity {
    public int state;
    public SettingHeader header;
    /**
     * Same object as this; the static helpers and callbacks use it as the Context for dialogs,
     * permission checks and strings.
     */
    public PhotoSortrActivity self;
    //总图片list
    public String[] imageUrls;
    /**
     * Bottom menu; its entries and callback are replaced on every mode change, so a click means
     * whatever the last installed callback decides.
     */
    public MutiCtrolRecycleView moreMenu;

    @Override
    public final void onDestroy() {
        // Detaches the pages before the list is cleared, then drops the shared cached bitmap so
        // the static holder does not keep it after this screen closes.
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        if (photoViews != null) {
            photoViews.clear();
        }
        ImageCache.Holder.INSTANCE.bitmap = null;

        super.onDestroy();
    }

    /**
     * Taken from the shared cache when no "imgurl" extra is sent; it is then the only page.
     */
    public Bitmap placeholder;

    /**
     * 图mPhotoView
     */
    public ArrayList<PhotoView> photoViews;
    public HackyViewPager viewPager;
    /**
     * Read by PhotoSortCallback for downloads and by showSinglePicMode for the title.
     */
    public int currentIndex;//ViewPager 合照当前页角标
    public PhotoViewAttacher attacher;
    public RecyclerView horizonList;
    /**
     * Non-null only when the intent carries a non-empty "refer"; it switches network loads to
     * requests that carry RefererHeaders.
     */
    public String refer;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_main);
        header = findViewById(R.id.sh_title);
        header.changeToNight();
        header.setBackListener(view -> {
            PhotoSortrActivity.this.finish();
        });
        applyStatusBarColor(Color.BLACK, true);
        WindowManager windowManager = getWindowManager();
        self = this;
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        final Intent intent = getIntent();
        // An "imgurl" extra that is null or empty ends the activity; the return keeps onCreate
        // from going on to index the array.
        if (intent.hasExtra("imgurl")) {
            imageUrls = intent.getStringArrayExtra("imgurl");

            if (imageUrls == null || imageUrls.length == 0) {
                finish();
                return;
            }
        } else {
            placeholder = ImageCache.Holder.INSTANCE.bitmap;
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("refer"))) {
            refer = intent.getStringExtra("refer");
        }
        if (imageUrls != null) {
            currentIndex = intent.getIntExtra("position", 0);
            // Caps the list at 500 entries from currentIndex onward; earlier entries are dropped
            // and the index resets to 0. Example: 800 URLs at position 700 give 100 entries (700
            // to 799), and 1200 URLs at position 100 give 500 entries (100 to 599).
            if (imageUrls.length > 500) {
                String[] temps = new String[500];
                if (imageUrls.length - currentIndex > 500) {
                    temps = new String[500];
                } else {
                    temps = new String[imageUrls.length - currentIndex];
                }
                for (int j = 0; j < temps.length; j++) {
                    if (j + currentIndex >= imageUrls.length) {
                        break;
                    }
                    temps[j] = imageUrls[j + currentIndex];
                }
                imageUrls = temps;
                currentIndex = 0;

            }
            totalCount = imageUrls.length;

        } else {
            totalCount = 1;
        }

        viewPager = findViewById(R.id.vp_guide);
        header.setTitle("1/" + totalCount);

        photoViews = new ArrayList<>();
        if (imageUrls != null) {
            // All PhotoViews are built up front; the pager adapter only adds and removes these
            // existing views.
            for (int i = 0; i < imageUrls.length; i++) {
                PhotoView mPhotoView = new PhotoView(PhotoSortrActivity.this);
                attacher = new PhotoViewAttacher(mPhotoView);
                if (imageUrls[i].startsWith("file://")) {
                    File file = new File(imageUrls[i].replace("file://", ""));
                    // 直接设置加载来源并标记为已设置
                    RequestBuilder<Drawable> request = Glide.with(mPhotoView.getContext()).as(Drawable.class);
                    request.load(file).into(mPhotoView);
                } else {
                    if (refer != null) {
                        // Headers come from RefererHeaders built with this activity; without a
                        // refer, the plain URL string is loaded.
                        GlideUrl glideUrl = new GlideUrl(imageUrls[i], new RefererHeaders(PhotoSortrActivity.this));
                        RequestBuilder<Drawable> request = Glide.with(mPhotoView.getContext()).as(Drawable.class);
                        request.load(glideUrl).into(mPhotoView);
                    } else {
                        Glide.with(mPhotoView.getContext()).load(imageUrls[i]).into(mPhotoView);
                    }
                }

                attacher.update();
                mPhotoView.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoSortLayoutListener(PhotoSortrActivity.this));
                photoViews.add(mPhotoView);


            }


        } else {
            PhotoView mPhotoView = new PhotoView(PhotoSortrActivity.this);
            attacher = new PhotoViewAttacher(mPhotoView);
            Glide.with(mPhotoView.getContext()).load(placeholder)
                    .into(mPhotoView);

            attacher.update();
            mPhotoView.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoSortLayoutListener(PhotoSortrActivity.this));
            photoViews.add(mPhotoView);
        }

        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.setCurrentItem(currentIndex);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports here the index of the first visible page while scrolling, so
                // the index, title and strip position follow the drag, not only the page it
                // settles on.
                currentIndex = position;
                header.setTitle((position + 1) + "" + "/" + totalCount);
                if (horizonList != null) {
                    horizonList.scrollToPosition(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        viewPager.setCurrentItem(currentIndex);
        TextView textView = findViewById(R.id.tv_save);

        moreMenu = findViewById(R.id.rv_more_settle);

        // One image or the cached bitmap: there is no menu or strip, only the save text, which
        // saves the current image on the thread pool behind a wait dialog.
        if (imageUrls == null || imageUrls.length == 1) {
            moreMenu.setVisibility(View.GONE);

            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(view -> {
                WaitDialog.show(self, "download...");
                GeekThreadPools.executeWithGeekThreadPool(new SaveCurrentImageTask(PhotoSortrActivity.this));
            });
        } else {
            // Several images: the save menu with PhotoSortCallback and a horizontal thumbnail
            // strip. horizonList is assigned only here, so the mode helpers that use it need this
            // branch to have run.
            moreMenu.showSaveMenu();
            moreMenu.setPosCallBack(new PhotoSortCallback(this));

            horizonList = findViewById(R.id.rv_horizon);
            horizonList.setLayoutManager(new WrapContentLinearLayoutManager(
                    LinearLayoutManager.HORIZONTAL));

            // A tap on a thumbnail shows that image in the pager.
            PhotoAdapter photoAdapter = new PhotoAdapter(imageUrls, this, position -> viewPager.setCurrentItem(position));

            horizonList.setAdapter(photoAdapter);

            textView.setVisibility(View.GONE);


        }


    }


    /**
     * Number of pages and the title's denominator; it is 1 in the single-bitmap case.
     */
    public int totalCount;


    /**
     * Created by PhotoSortCallback on first entry into see-all mode and kept for later entries.
     */
    public ImagePreviewAdapter verticalAdapter;

    /**
     * Serves the prebuilt photoViews: instantiateItem adds the stored view and returns it as the
     * page key, so isViewFromObject compares identity. destroyItem only removes a view from the
     * container, while the list keeps it for reuse.
     */
    public final class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = photoViews.get(position);
            container.addView(photoView);
            return photoView;
        }

    }

    /**
     * The name is "YJIMG_", a timestamp in yyyyMMdd_HHmmss form, "_" and a four-digit number.
     * nextInt(9000) gives 0 to 8999, and adding 1000 gives 1000 to 9999, so two calls in the same
     * second can still collide.
     */
    public static String generateImageName() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date(System.currentTimeMillis());
        String timeStamp = df.format(date);

        Random random = new Random();
        int randomNumber = random.nextInt(9000) + 1000; // 生成 4 位随机数

        return "YJIMG_" + timeStamp + "_" + randomNumber;
    }

    /**
     * Builds a file name, picks the suffix by a substring test on the whole URL in the order jpg,
     * png, gif (png by default), then hands the transfer to DownloadMediaHelper with a
     * SaveImageCallback. For "a.png?x=jpg" the suffix is jpg, because jpg is checked first.
     * Without download permission it returns and saves nothing; exceptions are only printed.
     */
    public static void saveImage(PhotoSortrActivity context, String url) {
        String imageName =
                generateImageName();
        try {
            File loadedImageFile = new File(url.replace("file://", ""));
            String suffix = "png";
            if (url.contains("jpg")) {
                suffix = "jpg";
            } else if (url.contains("png")) {
                suffix = "png";
            } else if (url.contains("gif")) {
                suffix = "gif";
            }
            String fileName = imageName + "." + suffix;

            String picsPath = DownloadMediaHelper.getPicturesDirectory();
            String filePath = picsPath + File.separator + fileName;

            File targetFile = new File(filePath);
            if (!DownloadMediaHelper.checkDownloadPermission(context.self)) return;
            // 使用DownloadMediaHelper下载
            DownloadMediaHelper.trackDownloadProgress(url, fileName, new SaveImageCallback(context, loadedImageFile, fileName, targetFile), DownloadMediaHelper.getPicturesDirectory()
            );


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void downloadImages(PhotoSortrActivity photoSortrActivity, String[] data) {
        // Without storage permission it returns before the dialog is shown, so nothing is left
        // waiting.
        if (!FileUtils.checkStoragePermission(photoSortrActivity.self, photoSortrActivity.getString(com.norvanex2.modulefunc.R.string.permission_savepic)))
            return;
        WaitDialog.show(photoSortrActivity.self, "download...");
        GeekThreadPools.executeWithGeekThreadPool(new SaveImagesTask(photoSortrActivity, data));
    }


    /**
     * Returns to the pager: restores PhotoSortCallback and the save menu, rebuilds the title from
     * currentIndex, shows the pager and strip, and hides the vertical list. It needs horizonList,
     * so it only works after the multi-image setup in onCreate.
     */
    public static void showSinglePicMode(PhotoSortrActivity self) {
        self.moreMenu.setPosCallBack(new PhotoSortCallback(self));
        self.moreMenu.showSaveMenu();
        self.header.setTitle((self.currentIndex + 1) + "/" + self.totalCount);
        self.viewPager.setVisibility(View.VISIBLE);
        self.horizonList.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = self.findViewById(R.id.rv_verticl);
        recyclerView.setVisibility(View.GONE);

    }

    /**
     * Switches to the selection grid: hides the pager and strip, shows the select-all menu with
     * PhotoSortSelectionListener, and binds a new SelectableImageAdapter in a three-column grid on
     * the shared vertical RecyclerView.
     */
    public static void enterMultiSelect(PhotoSortrActivity self) {
        self.header.setTitle(R.string.save_muti);
        self.viewPager.setVisibility(View.GONE);
        self.horizonList.setVisibility(View.GONE);
        self.moreMenu.showSelectAllMenu();
        self.moreMenu.setPosCallBack(new PhotoSortSelectionListener(self));
        RecyclerView recyclerView = self.findViewById(R.id.rv_verticl);
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(3));
        String[] data = self.imageUrls;
        // A new adapter (and empty selection) on each entry, so earlier selections do not carry over.
        SelectableImageAdapter selectAdapter = new SelectableImageAdapter(self, data);
        self.multiAdapter = selectAdapter;
        recyclerView.setAdapter(self.multiAdapter);
        recyclerView.setVisibility(View.VISIBLE);

        // 拖动多选
        DragSelectionHandler ddm = new DragSelectionHandler(self);
        // Drag events flow from DragSelectTouchListener to this processor and then to
        // DragSelectionHandler, which is built with this activity.
        DragSelectionProcessor processor = new DragSelectionProcessor(ddm)
                .withMode(DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo);

        DragSelectTouchListener dragManager = new DragSelectTouchListener()
                .withMaxScrollDistance((int) (Resources.getSystem().getDisplayMetrics().density * 56.0F))
                .withScrollAboveTopRegion(true)
                .withScrollBelowTopRegion(true)
                .withSelectListener(processor);
        // The old listener is removed first; otherwise each entry would add another touch listener
        // to the same RecyclerView, and one drag would be handled several times.
        if (self.dragTouchListener != null) {
            recyclerView.removeOnItemTouchListener(self.dragTouchListener);
        }
        self.dragTouchListener = dragManager;
        recyclerView.addOnItemTouchListener(dragManager);
        // Item taps and long presses go to DragStartListener, which holds dragManager along with
        // this activity.
        self.multiAdapter.setItemListener(new DragStartListener(self, dragManager));

    }

    public SelectableImageAdapter multiAdapter;

    /**
     * Kept only so the next entry into multi-select can remove it.
     */
    private DragSelectTouchListener dragTouchListener;

    /** Taps and long presses on the multi-select grid's images. */
    public interface PhotoItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * The count is appended to the save_muti text with no separator.
     */
    public final void updateSelectedTitle(int size) {
        this.header.setTitle(self.getString(R.string.save_muti) + size);
    }

    /**
     * When the selected count equals the number of images, the first entry reads "select none"
     * instead of "select all", and the entry order matches showSelectAllMenu. Otherwise the
     * standard select-all menu is rebuilt.
     */
    public final void refreshMultiMenu() {
        if (self.multiAdapter.getSelectedPositions().size() == imageUrls.length) {
            ArrayList<IntStringBean> items = new ArrayList<>();
            items.add(new IntStringBean(com.norvanex2.modulefunc.R.drawable.collect_selectall_white,
                    moreMenu.getContext().getString(com.norvanex2.modulefunc.R.string.label_select_none)));
            items.add(new IntStringBean(com.norvanex2.modulefunc.R.mipmap.bar_download_white,
                    moreMenu.getContext().getString(com.norvanex2.modulefunc.R.string.save)));
            items.add(new IntStringBean(com.norvanex2.modulefunc.R.drawable.back_white,
                    moreMenu.getContext().getString(com.norvanex2.modulefunc.R.string.back)));
            ((Activity) moreMenu.context).runOnUiThread(new ThreeColumnAdapterTask(moreMenu, items));
        } else {
            moreMenu.showSelectAllMenu();
        }
    }

}
