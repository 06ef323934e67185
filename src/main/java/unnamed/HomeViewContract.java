/*
 * Contract for a view component that callers drive without knowing its concrete class. Through it
 * they get the Android View, its heights and text, and set a BottomCallback and click listener.
 * They also push background colour, incognito styling, icons, tab-count numbers, landscape state,
 * active positions and first-button visibility.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom;

public interface HomeViewContract {

     void    setBgColorWithIncoginito();

     void    addBookMarkView();

     void    destory();

     /**
      * Exposes the Android View behind this contract; the other methods change what that view
      * shows.
      */
     View    getView();

     void    setCallback(BottomCallback callback);

     void    setOnClickListener(View.OnClickListener onClickListener);

     int getHeight();

     int getShowHeight();

     void    setmBackgroundColor(int backgroundColor);

     void    setJustBackgroundColor(int backgroundColor);

     void    initHome();

     void    setIcon(HomeActivityEvent event);

     void    setText(String text);

     void    setIconBitmap(Bitmap bitmap);

     String  getText();

     void    setVisibility(int visibility);

     void    setNewTabButtonNumber(int  activitytype , int number);

     void    setHengPing(boolean b);

     void    iconChangetoLight();

     void    iconChangetoBlack();

     boolean  initTabView();

     String getLastNormalTitle();

     void    setActive(int position,  boolean active);

     /**
      * The tag comes from BaseBottom.FirstButtonTag, so implementations decide visibility from
      * that enum value.
      */
     void    setFirstButtonVisibility(BaseBottom.FirstButtonTag tag);

     int getTopHeight();
}
