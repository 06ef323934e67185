package cn.vellanex;

import com.norvanex.geckomainbase.MainBaseActivity;

/**
 * The launcher. Widgets, shortcuts, TrampolineActivity, ExternalUrlDispatchActivity and
 * ActivityLauncher start it by this name; the main screen itself is MainBaseActivity and the
 * classes under it.
 */
public class MainActivity extends MainBaseActivity {
}
