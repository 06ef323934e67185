package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import browser.ui.activities.settle.SinglePowerActivity;

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex2.modulefunc.R;

import java.util.HashSet;

/**
 * Acts on a tap according to the code that SettleListBuilder gave the row.
 */
public final class SettleItemClickListener implements AdapterView.OnItemClickListener {
    public final SettleListSetupRunnable setup;

    public SettleItemClickListener(SettleListSetupRunnable setup) {
        this.setup = setup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long j) {
        SinglePowerActivity activity = this.setup.builder.activity;
        int defaultCode = SinglePowerActivity.defaultCode;
        // Ignores taps whose position is past the current list, or that arrive before any list
        // exists.
        if (activity.items != null && activity.items.size() > position) {
            // Looked up again on every tap, so it reflects stored state. An id of -1 means no row
            // is stored.
            PowerBean powerFindOrCreate = PowerDao.findOrCreate(this.setup.builder.activity.host);
            int i = this.setup.builder.activity.items.get(position).getPos();
            String simpleName = this.setup.builder.activity.className;

            // Reset to defaults: deletes the host's power row if present, then clears its per-host
            // lists.
            if (i == 440) {
                if (powerFindOrCreate.getId() != -1) {
                    int id = powerFindOrCreate.getId();
                    try {
                        SQLiteDatabase database = DatabaseHelper.getDatabase();
                        String str = "_id = " + id;
                        Cursor query = database.query("power", PowerDao.columns, str, null, null, null, null);

                        // The row is deleted only when the query finds it; a missing row just
                        // reloads.
                        if (query != null) {
                            if (query.moveToFirst()) {
                                database.delete("power", str, null);
                            }
                            query.close();
                        }
                        AppSettings.getInstance().loadPowerBeans();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        DatabaseHelper.closeDatabase();
                    }
                }
                // Only the no-history and no-refresh lists are cleared here. The long-press set is
                // left as it is.
                if (TextUtils.equals(simpleName, "PowerActivity")) {
                    this.setup.builder.activity.setResult(501);
                    this.setup.builder.activity.finish();

                } else {
                    HashSet<String> sp = SinglePowerActivity.getNoHistorySet();
                    String host = this.setup.builder.activity.host;
                    // An empty host skips both the save and the rebuild event.
                    if (!TextUtils.isEmpty(host)) {
                        if (sp.contains(host)) {
                            sp.remove(host);
                        }
                        MmkvPrefs.putString("NOHISTORY", GsonProvider.getInstance().getGson().toJson(sp));
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.rebuildNoHistoryList, ""));
                    }
                    if (SinglePowerActivity.containsItem(this.setup.builder.activity.host)) {
                        SinglePowerActivity.removeItem(this.setup.builder.activity.host);
                    }
                    this.setup.builder.activity.onSetupComplete();
                }
            } else {
                // Posts the event and closes this screen without rebuilding the list.
                if (this.setup.builder.activity.items.get(position).getPos() == 441) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "48"));
                    this.setup.builder.activity.finish();
                    return;
                }
                // Toggles the host in both the in-memory whitelist and the stored ad-white list,
                // keeping the two in step.
                if (this.setup.builder.activity.items.get(position).getPos() == 444) {
                    if (HostWhitelist.getInstance().isAllowed(this.setup.builder.activity.host)) {
                        HostWhitelist.getInstance().customHosts.remove(this.setup.builder.activity.host);
                        AdWhiteDao.removeAdUrl(this.setup.builder.activity.host);
                    } else {
                        HostWhitelist.getInstance().customHosts.add(this.setup.builder.activity.host);
                        AdWhiteDao adWhiteDao = new AdWhiteDao();
                        AdWhiteDao.addAdUrl(this.setup.builder.activity.host);
                    }
                    this.setup.builder.activity.onSetupComplete();
                    return;
                }
                int shift = this.setup.builder.activity.items.get(position).getPos();
                if (shift == 504) {
                    // Any exception skips the rebuild, so the switch keeps showing its old state.
                    try {
                        HashSet<String> sp = SinglePowerActivity.getLongPressMenuSet();
                        String host = this.setup.builder.activity.host;
                        if (!TextUtils.isEmpty(host)) {
                            if (sp.contains(host)) {
                                sp.remove(host);
                            } else {
                                sp.add(host);
                                SyncHistoryDao.deleteByUrlContaining(host);
                            }
                            MmkvPrefs.putString("LONGPRESSMENU", GsonProvider.getInstance().getGson().toJson(sp));
                        }
                        this.setup.builder.activity.onSetupComplete();
                    } catch (Exception e) {
                    }
                } else if (shift == 442) {
                    // When a host is added, its synced history entries whose URL contains it are
                    // also deleted. The home screen is told to rebuild its list.
                    try {
                        HashSet<String> sp = SinglePowerActivity.getNoHistorySet();
                        String host = this.setup.builder.activity.host;
                        if (!TextUtils.isEmpty(host)) {
                            if (sp.contains(host)) {
                                sp.remove(host);
                            } else {
                                sp.add(host);
                                SyncHistoryDao.deleteByUrlContaining(host);
                            }
                            MmkvPrefs.putString("NOHISTORY", GsonProvider.getInstance().getGson().toJson(sp));
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.rebuildNoHistoryList, ""));
                        }
                        this.setup.builder.activity.onSetupComplete();
                    } catch (Exception e) {
                    }
                } else if (shift == 443) {
                    // Toggles the host in the no-refresh list. Exceptions leave the list
                    // unrebuilt.
                    try {
                        if (SinglePowerActivity.containsItem(this.setup.builder.activity.host)) {
                            SinglePowerActivity.removeItem(this.setup.builder.activity.host);
                        } else {
                            SinglePowerActivity.addNoRefreshItem(this.setup.builder.activity.host);
                        }
                        this.setup.builder.activity.onSetupComplete();
                    } catch (Exception e) {
                    }
                } else {
                    // Starts as "ask", so a code with no case preselects "ask".
                    PowerBean.Status status = PowerBean.Status.ask;
                    // Titles are indexed by code minus 431 in the switch below, so their order
                    // must match 431–439.
                    String[] strArr2 = {this.setup.builder.activity.context.getString(R.string.powser_0), this.setup.builder.activity.context.getString(R.string.powser_2), this.setup.builder.activity.context.getString(R.string.powser_4), this.setup.builder.activity.context.getString(R.string.powser_5), this.setup.builder.activity.context.getString(R.string.powser_6), this.setup.builder.activity.context.getString(R.string.powser_7), this.setup.builder.activity.context.getString(R.string.web_request_media), this.setup.builder.activity.context.getString(R.string.powser_1), this.setup.builder.activity.context.getString(R.string.powser_3)};
                    String str2 = "";
                    String str;

                    shift = this.setup.builder.activity.items.get(position).getPos();
                    switch (shift) {
                        case 431:
                            status = powerFindOrCreate.getAudio();
                            str2 = strArr2[0];
                            str = PowerDao.statusLabels[0];
                            break;
                        case 432:
                            status = powerFindOrCreate.getAutoPlay();
                            str2 = strArr2[1];
                            str = PowerDao.statusLabels[1];
                            break;
                        case 433:
                            status = powerFindOrCreate.getVideo();
                            str2 = strArr2[2];
                            str = PowerDao.statusLabels[2];
                            break;
                        case 434:
                            status = powerFindOrCreate.getPopup();
                            str2 = strArr2[3];
                            str = PowerDao.statusLabels[3];
                            break;
                        case 435:
                            status = powerFindOrCreate.getGameMode();
                            str2 = strArr2[4];
                            str = PowerDao.statusLabels[4];
                            break;
                        case 436:
                            status = powerFindOrCreate.getDownload();
                            str2 = strArr2[5];
                            str = PowerDao.statusLabels[5];
                            break;
                        case 437:
                            status = powerFindOrCreate.getMedia();
                            str2 = strArr2[6];
                            str = PowerDao.statusLabels[6];
                            break;
                        case 438:
                            status = powerFindOrCreate.getFirst();
                            str2 = strArr2[7];
                            str = PowerDao.statusLabels[7];
                            break;
                        case 439:
                            status = powerFindOrCreate.getDefaultStatus();
                            str2 = strArr2[8];
                            str = PowerDao.statusLabels[8];
                            break;
                        default:
                            str = "";
                            break;
                    }
                    PowerMenuClickListener powerListener = new PowerMenuClickListener(this, powerFindOrCreate, str);
                    // The chosen index is what PowerMenuClickListener stores, so this order fixes
                    // the stored codes: 0 allow, 1 deny, 2 ask.
                    String[] strArr = {this.setup.builder.activity.context.getString(com.norvanex.moduleuser.R.string.yunxu), this.setup.builder.activity.context.getString(com.norvanex.moduleuser.R.string.deny), this.setup.builder.activity.context.getString(com.norvanex.moduleuser.R.string.ask)};
                    // Maps the current status back to its menu index so the current choice is
                    // shown checked.
                    BottomMenu.show(this.setup.builder.activity.context, BrowserUtils.markCheckedOption(status == PowerBean.Status.ask ? 2 : status == PowerBean.Status.allow ? 0 : 1, strArr), powerListener).setTitle(str2);
                    // Runs as soon as the menu opens, before the user picks. The list is rebuilt
                    // again after the choice.
                    this.setup.builder.activity.onSetupComplete();

                }
            }
        }
    }
}
