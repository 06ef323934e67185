/*
 * Runs the DLNA MediaRenderer as a sticky foreground Android service built on Cling's
 * AndroidUpnpServiceImpl. onCreate routes Cling logging and posts a low-importance notification.
 * It then holds a Wi-Fi multicast lock and builds and registers a local device with connection
 * manager, AV transport and rendering control services, stopping itself if that fails. The two
 * LastChange-aware managers create their service objects from this service's LastChange fields and
 * the shared RendererState. RendererState holds the play queue, which loadMedia resets to one
 * item; loadMedia and playNext notify a bound SuperDlnaActivity through its ListenerToken and can
 * open the cast screen. onDestroy removes the device and releases the lock.
 */
package com.norvanex.moduledlnarenderer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import java.util.UUID;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.android.FixedAndroidLogHandler;
import org.fourthline.cling.binding.annotations.AnnotationLocalServiceBinder;
import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.Icon;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.meta.ManufacturerDetails;
import org.fourthline.cling.model.meta.ModelDetails;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.fourthline.cling.support.connectionmanager.ConnectionManagerService;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.StorageMedium;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportSettings;
import org.fourthline.cling.support.model.TransportState;
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlLastChangeParser;

import unnamed.ConnectionManagerServiceManager;
import unnamed.ItemNotifyRunnable;
import unnamed.LogHandlers;
import unnamed.PlayQueue;

public class DlnaRendererService extends AndroidUpnpServiceImpl {
    /**
     * The channel is created under this id in onCreate, and the foreground notification is built
     * against the same id; the two must match or the notification has no channel.
     */
    private static final String channelId = "super_dlna_renderer";
    private static final int notificationId = 1001;
    /**
     * Preferences file and key read by isAutoStartEnabled; an absent key counts as off.
     */
    private static final String prefsName = "dlna_renderer";
    private static final String prefAutoStart = "auto_start";
    /**
     * Returned to every binding client by onBind, so SuperDlnaActivity can reach rendererState
     * directly.
     */
    public final LocalBinder localBinder = new LocalBinder();
    /**
     * One instance shared by the AV transport and rendering control service objects and by the
     * bound activity; its own monitor is the lock they use.
     */
    public final RendererState rendererState = new RendererState();
    /**
     * Stays null if createLocalDevice throws, which onDestroy checks before touching the registry.
     */
    public LocalDevice localDevice;
    /**
     * Null when the system returns no WifiManager; onDestroy checks for that.
     */
    public WifiManager.MulticastLock multicastLock;
    /**
     * Event accumulators assigned in createLocalDevice and read by the two managers when they
     * create service instances, so both are null until the device has been built.
     */
    public LastChange avTransportChange;
    public LastChange renderingControlChange;

    static {
        new UnsignedIntegerFourBytes(0L);
    }

    /**
     * Fills the friendly-name resource with the app name and the trimmed device model; for
     * example, a model of "  ABC-1 " becomes "ABC-1", and a null or all-blank model becomes
     * "Android". The same string is shown in the notification and the cast screen, and is
     * advertised as the UPnP friendly name.
     */
    public static String getFriendlyName(final ContextWrapper wrapper) {
        final String model = Build.MODEL;
        final String deviceName = model != null && model.trim().length() != 0 ? model.trim() : "Android";
        return wrapper.getString(R.string.screen_cast_device_friendly_name,
                wrapper.getString(R.string.app_name_my), deviceName);
    }

    /**
     * Goes through the application context so any Context works; false by default, in which case
     * SuperDlnaActivity.onDestroy stops the service.
     */
    public static boolean isAutoStartEnabled(final Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(DlnaRendererService.prefsName, Context.MODE_PRIVATE)
                .getBoolean(DlnaRendererService.prefAutoStart, false);
    }

    /**
     * NEW_TASK is required because the caller is a service, not an activity. SINGLE_TOP makes an
     * instance already on top receive these extras in onNewIntent rather than opening a second
     * screen. The extra keys must match those read by SuperDlnaActivity.
     */
    public static void launchCastScreen(final DlnaRendererService service, final MediaItem item) {
        final Intent intent = new Intent(service, SuperDlnaActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("uri", item.uri);
        intent.putExtra("title", item.title);
        intent.putExtra("mime", item.mime);
        intent.putExtra("metadata", item.metadata);
        service.startActivity(intent);
    }

    public static void startRendererService(final Context context) {
        final Intent serviceIntent = new Intent(context.getApplicationContext(), DlnaRendererService.class);
        // startForegroundService obliges the service to call startForeground shortly after it
        // starts; onCreate does so before the slower device setup.
        context.getApplicationContext().startForegroundService(serviceIntent);
    }

    @Override
    public final UpnpServiceConfiguration createConfiguration() {
        return new DlnaUpnpConfiguration();
    }

    @Override
    public final void onCreate() {
        // Installed before super.onCreate so that Cling's own startup logging already goes to the
        // Android log.
        LogHandlers.setRootHandlers(new FixedAndroidLogHandler());
        super.onCreate();
        // Gives RendererState the context that launchCastScreen needs; until this line runs,
        // loadMedia skips autoplay.
        this.rendererState.service = this;
        final NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationChannel channel = new NotificationChannel(DlnaRendererService.channelId,
                this.getString(R.string.super_screen_cast), NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(channel);
        final Intent intent = new Intent(this, SuperDlnaActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        final Notification notification = new Notification.Builder(this, DlnaRendererService.channelId)
                .setContentTitle(this.getString(R.string.super_screen_cast))
                .setContentText(this.getString(R.string.screen_cast_waiting_notification,
                        DlnaRendererService.getFriendlyName(this)))
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentIntent(contentIntent)
                .build();
        // Promoted to foreground before device creation, so the start-foreground deadline is met
        // even if device setup is slow or fails.
        this.startForeground(DlnaRendererService.notificationId, notification);
        final WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // Android drops multicast packets unless this lock is held, and UPnP discovery relies
            // on multicast. Because the lock is not reference-counted, the single release in
            // onDestroy frees it however often acquire ran.
            this.multicastLock = wifiManager.createMulticastLock("super-dlna");
            this.multicastLock.setReferenceCounted(false);
            this.multicastLock.acquire();
        }
        // If building or registering the device throws, the service ends itself. localDevice stays
        // null only when building failed.
        try {
            this.localDevice = this.createLocalDevice();
            this.upnpService.getRegistry().addDevice(this.localDevice);
        } catch (final Exception e) {
            this.stopSelf();
        }
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The intent is ignored; START_STICKY asks the system to recreate the service after it is
        // killed.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(final Intent intent) {
        return this.localBinder;
    }

    /**
     * Assembles a MediaRenderer:1 device from three annotated services, each given a manager that
     * creates its implementation on demand. The LastChange fields are assigned before their
     * managers are created, because the managers read them when instantiating. Throws
     * ValidationException if Cling rejects the assembled device.
     */
    public final LocalDevice createLocalDevice() throws ValidationException {
        // Stable device id derived from the package name
        final String serverUuidString = this.getPackageName() + ":super-dlna";
        // nameUUIDFromBytes hashes the string into a name-based UUID, so a given package gets the
        // same UDN on every start and controllers keep recognising the renderer.
        final UDN udn = new UDN(UUID.nameUUIDFromBytes(serverUuidString.getBytes()));
        final DeviceIdentity identity = new DeviceIdentity(udn);
        final String friendlName = DlnaRendererService.getFriendlyName(this);
        final String productModel = "SuperDlna";
        final DeviceDetails details = new DeviceDetails(
                friendlName,
                new ManufacturerDetails("Example Vendor"),
                new ModelDetails(productModel, "DLNA MediaRenderer", "1.0")
        );
        final DeviceType type = new UDADeviceType("MediaRenderer", 1);
        // Slots hold connection manager, AV transport and rendering control, in that order.
        final LocalService[] services = new LocalService[3];
        final LocalService bindingService = new AnnotationLocalServiceBinder().read(ConnectionManagerService.class);
        services[0] = bindingService;
        bindingService.setManager(new ConnectionManagerServiceManager(bindingService, ConnectionManagerService.class));
        final AVTransportLastChangeParser avTransportLastChangeParser = new AVTransportLastChangeParser();
        // Assigned here so that AvTransportServiceManager.createServiceInstance can hand it to
        // each AvTransportService it builds.
        this.avTransportChange = new LastChange(avTransportLastChangeParser);
        final LocalService avTransportService = new AnnotationLocalServiceBinder().read(AvTransportService.class);
        services[1] = avTransportService;
        final AvTransportServiceManager avTransportServiceManager = new AvTransportServiceManager(this, avTransportService, new AVTransportLastChangeParser());
        avTransportService.setManager(avTransportServiceManager);
        final RenderingControlLastChangeParser renderingControlLastChangeParser = new RenderingControlLastChangeParser();
        this.renderingControlChange = new LastChange(renderingControlLastChangeParser);
        final LocalService renderingControlService = new AnnotationLocalServiceBinder().read(DlnaRenderingControl.class);
        services[2] = renderingControlService;
        final RenderingControlServiceManager renderingControlServiceManager = new RenderingControlServiceManager(this, renderingControlService, new RenderingControlLastChangeParser());
        renderingControlService.setManager(renderingControlServiceManager);
        // No icons are advertised for the device.
        return new LocalDevice(identity, type, details, (Icon[]) null, services);
    }

    @Override
    public final void onDestroy() {
        // Runs before super.onDestroy, which shuts down the Cling service whose registry is used
        // here.
        if (this.localDevice != null && this.upnpService != null) {
            this.upnpService.getRegistry().removeDevice(this.localDevice);
        }
        // The isHeld guard covers a service that never acquired the lock.
        if (this.multicastLock != null && this.multicastLock.isHeld()) {
            this.multicastLock.release();
        }
        super.onDestroy();
    }

    /**
     * Returns the service object itself, so it can serve only clients in the same process.
     */
    public final class LocalBinder
            extends Binder {
        public final DlnaRendererService getService() {
            return DlnaRendererService.this;
        }
    }

    /**
     * Playback state shared by the UPnP service objects and the activity. loadMedia and playNext
     * lock this object first and then the playlist, in that order. The transport state starts
     * STOPPED and the volume starts at 100.
     */
    public static final class RendererState {
        public final PlayQueue playlist = new PlayQueue();
        public TransportState transportState;
        public final TransportSettings transportSettings;
        public MediaInfo mediaInfo;
        public PositionInfo positionInfo;
        public int volume;
        public boolean autoPlay;
        /**
         * Set by SuperDlnaActivity when it binds; while it is null, loadMedia and playNext skip
         * the UI notification.
         */
        public SuperDlnaActivity.ListenerToken listener;
        public DlnaRendererService service;

        public RendererState() {
            new TransportInfo();
            this.transportState = TransportState.STOPPED;
            this.transportSettings = new TransportSettings();
            this.mediaInfo = new MediaInfo();
            this.positionInfo = new PositionInfo();
            this.volume = 100;
        }

        /**
         * Replaces the queue with a single item and rebuilds the media info (one track, empty
         * duration, network medium) and position info for track 1. It then notifies the listener,
         * if one exists. Only when autoPlay is true and the service is attached does it open the
         * cast screen; the activity passes false, so the item reaches it only through the
         * listener.
         */
        public final synchronized void loadMedia(final MediaItem item, final boolean autoPlay) {
            final PlayQueue queue = this.playlist;
            // The queue is restarted with this item as its only entry
            synchronized (queue) {
                queue.items.clear();
                queue.items.add(item);
                queue.index = 0;
            }
            this.mediaInfo = new MediaInfo(item.uri, item.metadata, new UnsignedIntegerFourBytes(1L), "", StorageMedium.NETWORK);
            this.positionInfo = new PositionInfo(1L, item.metadata, item.uri);
            if (this.listener != null) {
                // runOnUiThread hands the notification to the main thread, or runs it at once when
                // already there.
                this.listener.activity.runOnUiThread(new ItemNotifyRunnable(this.listener, item, 1));
            }
            if (autoPlay && this.service != null) {
                DlnaRendererService.launchCastScreen(this.service, item);
            }
        }

        /**
         * Moves to the next queued item if one exists. For example, with 3 items at index 1, the
         * index becomes 2 and the method returns true; at index 2 it returns false and the index
         * is left as is. Unlike loadMedia, it always opens the cast screen, relying on service
         * having been set in onCreate.
         */
        public final boolean playNext() {
            synchronized (this) {
                final PlayQueue queue = this.playlist;
                final MediaItem item;
                synchronized (queue) {
                    if (queue.index + 1 < queue.items.size()) {
                        item = (MediaItem) queue.items.get(++queue.index);
                    } else {
                        item = null;
                    }
                }
                if (item != null) {
                    if (this.listener != null) {
                        this.listener.activity.runOnUiThread(new ItemNotifyRunnable(this.listener, item, 1));
                    }
                    DlnaRendererService.launchCastScreen(this.service, item);
                    return true;
                }
            }
            return false;
        }
    }
}
