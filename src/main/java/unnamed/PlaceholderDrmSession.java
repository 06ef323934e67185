/*
 * Stands in for a DRM session that does no work. Acquire and release do nothing, it never reports
 * open or needs a secure decoder, and it hands back the listener given to its constructor.
 */
package unnamed;

import java.util.UUID;

// 功能：DrmSession的占位实现，各方法返回默认值
public final class PlaceholderDrmSession implements DrmSession {
    public final DrmSession.DrmListener sessionReference;

    public PlaceholderDrmSession(DrmSession.DrmListener sessionReference) {
        this.sessionReference = sessionReference;
    }

    // 获取UUID的方法，默认返回一个UUID
    @Override
    public UUID getUuid() {
        return DrmConstants.DEFAULT_UUID;
    }

    // 常量方法，永远返回false
    @Override
    public boolean isOpen() {
        return false;
    }
    @Override
    public DrmSession.DrmListener getSessionReference() {
        return sessionReference;
    }

    @Override
    public DeviceFlags getDeviceFlags() {
        // Callers of getDeviceFlags get null here and must handle it.
        return null;
    }

    @Override
    public void acquire(DrmEvent.Listener eventDispatcher) {

    }

    @Override
    public void release(DrmEvent.Listener eventDispatcher) {

    }

    @Override
    public boolean requiresSecureDecoder(String mimeType) {
        return false;
    }

    @Override
    public int getState() {
        // A fixed constant that never changes over the session's life.
        return 1;
    }
}
