/*
 * Manages DLNA casting through a bound DLNACastService. When the service connects,
 * registryListener joins the UPnP registry and every device already known is replayed to it.
 * Device added, removed and updated events are passed on to the registered DeviceListener3 objects
 * while holding lock. castVideo builds a CastSession for the chosen device and sends
 * SetAVTransportURI with hand-built DIDL-Lite metadata, and play then sends Play on that session.
 * bindCastService has to connect before castVideo, because castVideo reads upnpService without a
 * null check, and play does nothing until a castVideo has created a session.
 */
package unnamed;


import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.android.cast.dlna.dmc.DLNACastService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Formatter;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.message.header.STAllHeader;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;
import org.fourthline.cling.support.model.Protocol;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.VideoItem;
import org.seamless.util.MimeType;

public final class DlnaCastManager implements DeviceListener3 {
   /**
    * Standard UPnP service type names, built in the UDA namespace.
    */
   public static final UDAServiceType AV_TRANSPORT = new UDAServiceType("AVTransport");
   public static final UDAServiceType RENDERING_CONTROL = new UDAServiceType("RenderingControl");
   public static final UDAServiceType CONNECTION_MANAGER = new UDAServiceType("ConnectionManager");
   public static final UDAServiceType CONTENT_DIRECTORY = new UDAServiceType("ContentDirectory");
   /**
    * Set by onServiceConnected and reset to null on disconnect or binding death; search2 and
    * registerDeviceListener check it, castVideo does not.
    */
   public AndroidUpnpService upnpService;
   /**
    * The one active session; castVideo stops and replaces it, and onDeviceRemoved clears it.
    */
   public CastSession castSession;
   /**
    * Built with this manager as its target and added to the registry once the service connects.
    */
   public final DeviceRegistryListener registryListener = new DeviceRegistryListener(this);
   /**
    * Main-looper handler that registerDeviceListener uses to deliver its device replay on the UI
    * thread.
    */
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Raw map from a CastAction name to the callback chosen in setCastActions; each new CastSession
    * gets this map.
    */
   public final LinkedHashMap controlMap = new LinkedHashMap();
   public final ServiceConnection serviceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
         AndroidUpnpService binder = (AndroidUpnpService)service;
         DeviceRegistryListener listener = DlnaCastManager.this.registryListener;
         // A repeated connect with the same binder is ignored, so the listener is not added twice
         // and the devices are not replayed again.
         if (upnpService != binder) {
            upnpService = binder;
            CastLog.info(String.join("", "[", name.getShortClassName(), "] connected ", binder.getClass().getName()));
            String serviceClassName = binder.get().getClass().getName();
            int serviceHash = binder.get().hashCode();
            SimpleDateFormat dateFormat = DateFormats.DATE_TIME;
            // The hash is written as uppercase hex, for example a hash of 255 is logged as
            // "@0xFF".
            CastLog.info(String.join("", "[UpnpService]: ", serviceClassName, "@0x", Integer.toHexString(serviceHash).toUpperCase(Locale.US)));
            int listenerCount = binder.getRegistry().getListeners().size();
            int deviceCount = binder.getRegistry().getDevices().size();
            CastLog.info("[Registry]: listener=" + listenerCount + ", devices=" + deviceCount);
            Registry registry = upnpService.getRegistry();
            Collection<RegistryListener> registryListeners = registry.getListeners();
            // A null listener collection counts as not registered, so the listener is added in
            // that case too.
            if (registryListeners == null || !registryListeners.contains(listener)) {
               registry.addListener(listener);
            }

            Collection<Device> devices = upnpService.getRegistry().getDevices();
            // hand the already known devices to the registry listener on its handler
            if (devices != null && devices.size() > 0) {
               for (Device device : devices) {
                  // Each device found before the service connected is posted as its own DeviceTask
                  // on the listener's handler, so listeners still hear about it.
                  listener.handler.post(new DeviceTask(listener, device, 1));
               }
            }
         }

      }

      @Override
      public void onServiceDisconnected(ComponentName componentName) {
         // The component name may be null here, and it is then logged as "NULL".
         String shortName = componentName != null ? componentName.getShortClassName() : "NULL";
         CastLog.logger.log(5, "[" + shortName + "] onServiceDisconnected", new Object[0]);
         // The listener is taken off the registry before the reference is dropped, so the old
         // registry stops calling into this manager.
         if (DlnaCastManager.this.upnpService != null) {
            DlnaCastManager.this.upnpService.getRegistry().removeListener(DlnaCastManager.this.registryListener);
         }

         DlnaCastManager.this.upnpService = null;
      }

      @Override
      public void onBindingDied(ComponentName name) {
         CastLog.error("[" + name.getClassName() + "] onBindingDied");
         // Same cleanup as a normal disconnect, so a dead binding leaves no listener behind in the
         // registry.
         if (DlnaCastManager.this.upnpService != null) {
            DlnaCastManager.this.upnpService.getRegistry().removeListener(DlnaCastManager.this.registryListener);
         }

         DlnaCastManager.this.upnpService = null;
      }
   };
   /**
    * Zero-length array used only as a monitor; every read and write of listeners synchronizes on
    * it.
    */
   public final byte[] lock = new byte[0];
   /**
    * Raw list of DeviceListener3; registerDeviceListener keeps out duplicates.
    */
   public final ArrayList listeners = new ArrayList();

   @Override
   public void onDeviceRemoved(Device<?, ?, ?> device) {
      // The session is stopped only if the removed device is its own device.
      if (this.castSession != null && this.castSession.device.equals(device)) {
         this.castSession.stop();
      }

      // The reference is cleared on any removal, even when the removed device belonged to no
      // session.
      this.castSession = null;
      // Listeners are called while holding lock, so a register or unregister from another thread
      // waits until every listener has returned.
      synchronized (this.lock) {
         ArrayList<DeviceListener3> listeners = this.listeners;
         int count = listeners.size();

         for (int i = 0; i < count; ++i) {
            DeviceListener3 listener = listeners.get(i);
            listener.onDeviceRemoved(device);
         }

      }
   }

   @Override
   public void onDeviceAdded(Device<?, ?, ?> device) {
      synchronized (this.lock) {
         ArrayList<DeviceListener3> listeners = this.listeners;
         int count = listeners.size();

         for (int i = 0; i < count; ++i) {
            DeviceListener3 listener = listeners.get(i);
            listener.onDeviceAdded(device);
         }

      }
   }

   @Override
   public void onDeviceUpdated(Device<?, ?, ?> device) {
      synchronized (this.lock) {
         ArrayList<DeviceListener3> listeners = this.listeners;
         int count = listeners.size();

         for (int i = 0; i < count; ++i) {
            DeviceListener3 listener = listeners.get(i);
            listener.onDeviceUpdated(device);
         }

      }
   }

   public void bindCastService(Context context) {
      // Any context other than an Application or an Activity is only logged, and no binding is
      // made.
      if (!(context instanceof Application) && !(context instanceof Activity)) {
         CastLog.error("bindCastService only support Application or Activity implementation.");
      } else {
         // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not
         // running.
         context.bindService(new Intent(context, DLNACastService.class), this.serviceConnection, 1);
      }
   }

   public void castVideo(Device device, CastMedia.Info info) {
      Long zero = 0L;
      // Any earlier session is stopped before the new one is made, so at most one session runs at
      // a time.
      if (this.castSession != null) {
         this.castSession.stop();
      }

      // Throws NullPointerException if the service has not connected yet.
      ControlPoint controlPoint = this.upnpService.getControlPoint();
      CastSession session = new CastSession(controlPoint, device, this.controlMap);
      this.castSession = session;
      info.getUri();
      PlayController.PlayListener avTransport = session.control.transport;
      // The URI callback is tied to the new session.
      SetUriCallback callback = new SetUriCallback(session);
      String uri = info.getUri();
      SimpleDateFormat dateFormat = DateFormats.DATE_TIME;
      // The resource has a wildcard MIME type and a size and bitrate of zero.
      MimeType mimeType = new MimeType("*", "*");
      String resourceUri = info.getUri();
      Res res = new Res(mimeType, zero, resourceUri);
      res.setBitrate(zero);
      StringBuilder durationBuilder = new StringBuilder();
      Locale locale = Locale.US;
      Formatter formatter = new Formatter(durationBuilder, locale);
      Object[] durationParts = new Object[3];
      // The duration is split into hours, minutes and seconds; 3725 s would give 1, 2 and 5,
      // written "01:02:05". The input here is 0 ms, so the string is "00:00:00".
      long seconds = 0L / 1000L;
      long secondsPart = seconds % 60L;
      long minutesPart = seconds / 60L % 60L;
      durationParts[0] = seconds / 3600L;
      durationParts[1] = minutesPart;
      durationParts[2] = secondsPart;
      res.setDuration(formatter.format("%02d:%02d:%02d", durationParts).toString());
      Res[] resources = {res};
      String id = info.getId();
      // The item's parent ID is "1", its title is "video" and its creator is the fixed string,
      // with the one resource above.
      VideoItem item = new VideoItem(id, "1", "video", "NLUpnpCast", resources);
      item.setDescription("description");

      // DIDL-Lite metadata sent along with the transport URI
      StringBuilder metadata = new StringBuilder("<?xml version=\"1.0\"?><DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">");
      String itemId = item.getId();
      String parentId = item.getParentID();
      String restricted = item.isRestricted() ? "1" : "0";
      // The ID, the parent ID and the title are inserted without escaping, while the creator only
      // has its angle brackets replaced with underscores.
      metadata.append("<item id=\"" + itemId + "\" parentID=\"" + parentId + "\" restricted=\"" + restricted + "\">");
      metadata.append("<dc:title>" + item.getTitle() + "</dc:title>");
      String creator = item.getCreator();
      metadata.append("<upnp:artist>"
              + (creator != null ? creator.replaceAll("<", "_").replaceAll(">", "_") : creator) + "</upnp:artist>");
      metadata.append("<upnp:class>" + item.getClazz().getValue() + "</upnp:class>");
      // dc:date holds the current time, formatted with DateFormats.DATE_TIME.
      metadata.append("<dc:date>" + DateFormats.DATE_TIME.format(new Date()) + "</dc:date>");
      Res firstResource = item.getFirstResource();
      // The item was built with one resource, so this branch runs and one res element is written.
      if (firstResource != null) {
         ProtocolInfo protocolInfo = firstResource.getProtocolInfo();
         String protocolAttribute;
         // With no protocolInfo the attribute is left empty rather than written as "null".
         if (protocolInfo != null) {
            Protocol protocol = protocolInfo.getProtocol();
            String network = protocolInfo.getNetwork();
            MimeType contentFormatMimeType = protocolInfo.getContentFormatMimeType();
            String additionalInfo = protocolInfo.getAdditionalInfo();
            protocolAttribute = "protocolInfo=\"" + protocol + ":" + network + ":" + contentFormatMimeType + ":" + additionalInfo
                    + "\"";
         } else {
            protocolAttribute = "";
         }
         String resolutionAttribute = !TextUtils.isEmpty(firstResource.getResolution())
                 ? "resolution=\"" + firstResource.getResolution() + "\"" : "";
         String durationAttribute = !TextUtils.isEmpty(firstResource.getDuration())
                 ? "duration=\"" + firstResource.getDuration() + "\"" : "";
         // Empty attributes leave extra spaces inside the tag, such as "<res
         // duration=\"00:00:00\">", which is still valid XML.
         metadata.append("<res " + protocolAttribute + " " + resolutionAttribute + " " + durationAttribute + ">");
         String resourceValue = firstResource.getValue();
         if (resourceValue != null) {
            // escape XML special characters so URLs with query strings keep the metadata well-formed
            resourceValue = resourceValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
         }
         metadata.append(resourceValue);
         metadata.append("</res>");
      }
      String metadataXml = metadata.append("</item></DIDL-Lite>").toString();
      Service service = avTransport.service;
      // The action is sent only when the device's AVTransport service offers SetAVTransportURI;
      // otherwise nothing is sent and the callback never runs.
      if (service != null && service.getAction("SetAVTransportURI") != null) {
         SetUriAction action = new SetUriAction(avTransport, avTransport.service, uri, metadataXml, callback, uri);
         avTransport.controlPoint.execute(action);
      }
   }

   public void play() {
      CastSession session = this.castSession;
      // Without a session, or when the transport has no Play action, the call does nothing.
      if (session != null) {
         PlayController.PlayListener avTransport = session.control.transport;
         // The Play result goes to the callback stored in controlMap under the PLAY name.
         PlayCallbackListener callback = session.getCallback(CastAction.PLAY);
         Service service = avTransport.service;
         if (service != null && service.getAction("Play") != null) {
            PlayCallback action = new PlayCallback(avTransport, avTransport.service, callback);
            avTransport.controlPoint.execute(action);
         }
      }

   }

   public void setCastActions(PlayCallbackListener<?>... actions) {
      if (actions.length > 0) {
         for (PlayCallbackListener action : actions) {
            // A StringValueSource is stored under CAST and a VoidCallback2 under PLAY; any other
            // type is ignored, and a later action of the same kind overwrites an earlier one.
            if (action instanceof StringValueSource) {
               this.controlMap.put(CastAction.CAST.name(), action);
            } else if (action instanceof VoidCallback2) {
               this.controlMap.put(CastAction.PLAY.name(), action);
            }
         }
      }

   }

   public void search2() {
      if (this.upnpService != null) {
         UpnpService service = this.upnpService.get();
         // Remote devices are cleared before the search, so only devices that answer the new
         // search show up again.
         service.getRegistry().removeAllRemoteDevices();
         // Sends an ssdp:all search whose MX value, the longest time a device may wait before
         // replying, is 60 seconds.
         service.getControlPoint().search(new STAllHeader(), 60);
      }

   }

   public void registerDeviceListener(DeviceListener3 listener) {
      // A null listener is ignored.
      if (listener != null) {
         if (this.upnpService != null) {
            Collection<Device> devices = this.upnpService.getRegistry().getDevices();
            if (devices != null && devices.size() > 0) {
               // The devices already known are replayed to the new listener before it is added to
               // the list, and this happens even if it was registered before, so it can see the
               // same devices again.
               Runnable cmd = () -> {
                  for (Device device : devices) {
                     listener.onDeviceAdded(device);
                  }
               };
               // The replay runs at once on the main thread and is posted to mainHandler from any
               // other thread, so onDeviceAdded always runs on the main thread for this replay.
               if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                  this.mainHandler.post(cmd);
               } else {
                  cmd.run();
               }
            }
         }

         synchronized (this.lock) {
            ArrayList<DeviceListener3> listeners = this.listeners;
            if (!listeners.contains(listener)) {
               listeners.add(listener);
            }

         }
      }
   }

   public void unregisterListener(DeviceListener3 listener) {
      synchronized (this.lock) {
         ArrayList<DeviceListener3> listeners = this.listeners;
         // Removing a listener that is not in the list does nothing.
         listeners.remove(listener);
      }
   }

   /**
    * Holds the single instance that is created when Holder is first used.
    */
   public static final class Holder {
      public static final DlnaCastManager INSTANCE = new DlnaCastManager();
   }
}
