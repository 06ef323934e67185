/*
 * Receives default icons from HomeIconCache, adds mini program entries and bookmark icons to them,
 * saves the combined list through IconCacheWriter and uploads a reduced copy together with the
 * search engines. IconUploadCallback then hides the loading overlay or shows the error view.
 * Cached icons are ignored.
 */
package unnamed;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconBeanForUpload;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.example.moduledatabase.sql.model.MiniProgramLists;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LauncherIconLoadListener implements HomeIconCache.IconLoadCallback {
    public final HomePageFragment homePage;

    public LauncherIconLoadListener(HomePageFragment homePageFragment) {
        homePage = homePageFragment;
    }

    @Override
    public void onCachedIcons(ArrayList<LauncherIconBean> iconList, ArrayList<LauncherIconBean> urlIconList,
            ArrayList<MiniProgramEvent> miniProgramList) {}

    @Override
    public void onDefaultIcons(int i, ArrayList iconList) {
        // iconList is extended in place, so the caller's list gains the added entries too; i
        // becomes the title color of each mini program icon.
        try {
            List<MiniProgramLists> miniProgramList = MiniProgramDao.getAllEvents();
            Iterator iterator = miniProgramList.iterator();
            while (iterator.hasNext()) {
                MiniProgramLists item = (MiniProgramLists) iterator.next();
                MiniProgramEvent event = item.getMiniProgramEvent();
                // Iteration stops at the first item with no event, so later items are not added,
                // even those with place 0.
                if (event == null) break;
                // Only place 0 items become icons, with id -1, mode 1, background color 0 and the
                // event's topcoler as subtitle.
                if (item.getPlace() == 0) {
                    LauncherIconBean launcherIconBean = new LauncherIconBean();
                    launcherIconBean.setId(-1);
                    launcherIconBean.setUrl(event.getUrl());
                    LauncherIconTitleBean launcherIconTitleBean = new LauncherIconTitleBean();
                    launcherIconTitleBean.setTitle(event.getName());
                    launcherIconTitleBean.setMode(1);
                    launcherIconTitleBean.setImg(event.getImg());
                    launcherIconTitleBean.setStitle(event.getTopcoler());
                    launcherIconTitleBean.setColorbg(0);
                    launcherIconTitleBean.setColortitle(i);
                    launcherIconBean.setTitle(launcherIconTitleBean);
                    iconList.add(launcherIconBean);
                }
            }
            // Bookmark icons follow the mini program entries, and the combined list is written to
            // the cache before the upload copy is built.
            iconList.addAll(BookmarkStore.getLauncherIcons());
            IconCacheWriter.write(iconList);
            ArrayList<LauncherIconBeanForUpload> uploadList = new ArrayList<>();
            Iterator iconIterator = iconList.iterator();
            while (iconIterator.hasNext()) {
                // The cast sits outside the per-item try, so an element that is not a
                // LauncherIconBean ends the method through the outer catch and nothing is
                // uploaded.
                LauncherIconBean iconBean = (LauncherIconBean) iconIterator.next();
                try {
                    String url = iconBean.getUrl();
                    int id = iconBean.getId();
                    String title = iconBean.getTitle().getTitle();
                    String img = iconBean.getTitle().getImg();
                    uploadList.add(new LauncherIconBeanForUpload(id, title, url, img.startsWith("http") ? img : ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ArrayList<SearchEnigneBean> searchEngineList =
                    SearchEngineManager.getInstance(homePage.hostContext).engines;
            // The outcome reaches the home page only through IconUploadCallback; an exception
            // before this point means no callback runs.
            CloudClient.getInstance().uploadHomeIcons(uploadList, searchEngineList, new IconUploadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
