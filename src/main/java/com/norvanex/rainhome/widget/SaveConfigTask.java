/*
 * Saves the home configuration and then pushes it. Under a lock on the view, it serializes the
 * items and the icon style, writes them with the background and selected engine into the stored
 * HomeData, and then asks the server whether its copy differs from the stored md5. If the server
 * reports a change, the push is posted to the UI thread through pushContentOnUi. Otherwise,
 * including when the check throws, pushContent runs directly on this thread.
 */
package com.norvanex.rainhome.widget;

import android.util.Base64;

import com.norvanex.rainhome.beans.HomeData;
import com.norvanex.rainhome.beans.IconConfig;

import java.nio.charset.StandardCharsets;

import utils.AppInitializer;
import unnamed.RainHomeApi;

class SaveConfigTask implements Runnable {

        SaveConfigTask(final RainHomeView homeView) {
            this.homeView = homeView;
        }

        @Override
        public void run() {
            // Two SaveConfigTask runs for the same view take this lock one at a time, so one save
            // cannot read view state halfway through another.
            synchronized (homeView) {
                String str = RainHomeView.buildContent(homeView, RainHomeView.getItems(homeView));


                IconConfig iconConfig = new IconConfig();
                iconConfig.setSize(String.valueOf(RainHomeView.getIconSize(homeView)));
                iconConfig.setBorderRadius(String.valueOf(RainHomeView.getBorderRadius(homeView)));
                iconConfig.setTextColor(RainHomeView.getTextColor(homeView));
                iconConfig.setBackgroundOpacity(String.valueOf(RainHomeView.getBgOpacity(homeView)));

                // Whatever buildIconConfig returns is passed unchanged as the second argument of
                // both push methods.
                final String base64Content2 = RainHomeView.buildIconConfig(homeView, iconConfig);

                try {
                    // Loading the existing data keeps stored fields that are not set here, such as
                    // md5 and engine. A null result starts a fresh HomeData.
                    HomeData homeData = AppInitializer.loadHomeData();
                    if (homeData == null) homeData = new HomeData();
                    homeData.setContent(str);
                    homeData.setIconConfig(iconConfig);
                    homeData.setBackground(RainHomeView.getBackground(homeView));
                    // Both background fields receive the same current background.
                    homeData.setBackgroundv2(RainHomeView.getBackground(homeView));
                    homeData.setSelectedengine(RainHomeView.getSelectedEngine(homeView));
                    AppInitializer.saveHomeData(homeData);
                } catch (Exception e) {
                    // ignore
                }

                // The UTF-8 bytes of the content are encoded. Base64.DEFAULT wraps the output with
                // line breaks.
                final String base64Content = Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

                // The md5 is read back from the stored data after the save above. It stays an
                // empty string when no data or no md5 is stored.
                String remoteMd5 = "";
                try {
                    HomeData localData = AppInitializer.loadHomeData();
                    if (localData != null && localData.getMd5() != null) {
                        remoteMd5 = localData.getMd5();
                    }
                } catch (Exception e) {
                    // ignore
                }

                try {
                    boolean changed = RainHomeApi.checkUpdate(RainHomeView.getServerUrl(homeView), RainHomeView.getAppKey(homeView), RainHomeView.getSecret(homeView), RainHomeView.getBucket(homeView), remoteMd5);
                    // On a reported change the push goes through the UI thread and the method
                    // returns, so pushContent below is skipped.
                    if (changed) {
                        RainHomeView.getHandler(homeView).post(new Runnable() {
                            @Override
                            public void run() {
                                RainHomeView.pushContentOnUi(homeView, base64Content, base64Content2);
                            }
                        });
                        return;
                    }
                } catch (Exception e) {
                    // ignore, proceed with sync
                }

                // This is reached when checkUpdate returns false or throws, and it runs on the
                // current thread while the lock is still held.
                RainHomeView.pushContent(homeView, base64Content, base64Content2);
            }
        }

        final RainHomeView homeView;
    }
