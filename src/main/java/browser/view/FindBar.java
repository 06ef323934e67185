/*
 * Provides an in-page text search bar over the current tab of a HomeActivity. show inflates the
 * bar from a ViewStub on first use and wires its controls; every edit of the query calls
 * searchText. searchText starts an asynchronous find on the tab and shows "current/total" once
 * counting ends. The previous and next buttons and the Enter key only forward to the
 * FindBarCallback given to show. hide closes the bar, hides the keyboard and calls the callback's
 * dismiss.
 */
package browser.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.browser.web.FindResultListener;
import app.browser.web.BrowserTab;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulecolorful.R;

public class FindBar {

    private boolean searchActive=false;
    private Context context;

    ViewGroup parentGroup;

    private View searchBar;
    private EditText findInput;
    private TextView countView;

    private ImageView previousButton;
    private ImageView nextButton;

    private FindBarCallback callback;
    /**
     * Shared instance from getInstance; it keeps the first Context passed in, and release clears
     * it so the next getInstance builds a new one.
     */
    private static FindBar instance;

    public FindBar(Context context) {
        this.context = context;
    }

    public static synchronized FindBar getInstance(Context context) {
        if (instance == null) {
            instance = new FindBar(context);
        }
        return instance;
    }

    public void release() {
        if (instance != null) {
            hide();
            instance = null;
        }
    }

    public void reset() {
        //intentionally empty
    }

    /**
     * Before show has ever run, every field is null and the call does nothing; errors are printed
     * rather than thrown.
     */
    public void hide() {
        try {
            if (searchBar != null) {
                Animation hide = AnimationUtils.loadAnimation(context, R.anim.abc_slide_out_bottom);
                searchBar.startAnimation(hide);
                searchBar.setVisibility(View.GONE);
            }
            if (findInput != null) {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(findInput.getWindowToken(), 0);
            }
            if (callback != null) {
                callback.dismiss();;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes the context is a HomeActivity; a failing cast is caught and printed. A new find
     * listener is installed on the current tab on every call.
     */
    public void searchText() {

        try {
            BrowserTab v = ((HomeActivity) context).tabManager.getCurrentTab();
            if (v!=null) {
                v.setFindListener(new FindResultListener() {
                    @Override

                    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                        if (isDoneCounting) {
                            if(numberOfMatches==0) {
                                countView.setText("0/0");
                                return;
                            }
                            // Ordinals are zero-based, so the first of 5 matches shows as "1/5";
                            // reports that arrive before isDoneCounting are ignored.
                            countView.setText(String.format("%d/%d", activeMatchOrdinal + 1, numberOfMatches));
                        }
                    }
                });
            }

            CharSequence args = findInput.getText();
            // An empty query or no tab disables both arrows, and matches are cleared from the tab
            // when there is one.
            if (args.length() == 0 || v == null) {
                previousButton.setEnabled(false);
                nextButton.setEnabled(false);
                if (v!=null)
                v.clearMatches();
            } else {

                v.findAllAsync(args.toString());
                previousButton.setEnabled(true);
                nextButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The stub is inflated only on the first call, while searchBar is still null, so the parent
     * must contain it then. Later calls reuse the views and only replace the callback, show the
     * bar and request the keyboard.
     */
    public void show(ViewGroup parent, final FindBarCallback callback) {
        this.callback = callback;
        if (searchBar == null) {
            ViewStub vs = parent.findViewById(com.norvanex.modulemain.R.id.vs_searchbar);
            vs.inflate();
            searchBar = parent.findViewById(com.norvanex.modulemain.R.id.ll_search_bar_card);
            parentGroup = parent;
            countView = searchBar.findViewById(com.norvanex.modulemain.R.id.tv_num);
            previousButton = searchBar.findViewById(com.norvanex.modulemain.R.id.find_previous);

            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field rather than the parameter, so the buttons use the callback
                    // from the latest show call.
                    FindBar.this.callback.last();
                }
            });
            nextButton = searchBar.findViewById(com.norvanex.modulemain.R.id.find_next);
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindBar.this.callback.next();
                }
            });
            ImageView cb = searchBar.findViewById(com.norvanex.modulemain.R.id.find_close);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            final View clearbtn = searchBar.findViewById(com.norvanex.modulemain.R.id.find_clear);
            clearbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findInput.setText("");
                }
            });

            findInput = searchBar.findViewById(com.norvanex.modulemain.R.id.find_value);
            findInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {
                        if (TextUtils.isEmpty(s.toString())) {
                            clearbtn.setVisibility(View.GONE);
                        } else {
                            clearbtn.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every text change restarts the search, so the count follows the query as it
                    // is typed.
                    searchText();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            findInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down half of Enter is handled, so one press moves once; the
                    // event is consumed so the field does not receive it.
                    if (keyCode == KeyEvent.KEYCODE_ENTER &&
                            event.getAction() == KeyEvent.ACTION_DOWN) {
                        FindBar.this.callback.next();
                        return true;
                    }
                    return false;
                }
            });

            // On first inflation any text already in the field is selected and searched; otherwise
            // both arrows start disabled.
            CharSequence findText = findInput.getText();
            if (findText.length() > 0) {
                findInput.setSelection(0, findText.length());
                searchText();
            } else {
                previousButton.setEnabled(false);
                nextButton.setEnabled(false);
            }

        }
        searchBar.setVisibility(View.VISIBLE);
        findInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(findInput, InputMethodManager.SHOW_IMPLICIT);
    }

    public boolean isShowing() {
        return searchBar != null && searchBar.getVisibility() == View.VISIBLE;
    }


    /**
     * Supplied to show: the arrows call last and next, Enter calls next, and hide calls dismiss.
     */
    public interface FindBarCallback {
        void last();
        void next();
        void dismiss();
    }
}
