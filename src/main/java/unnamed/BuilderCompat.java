package unnamed;

import android.media.metrics.TrackChangeEvent;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Builder 辅助方法
 */
public final class BuilderCompat {

    /**
     * 设置 Codec Name
     * @param builder TrackChangeEvent Builder
     * @param codecName 编解码器名称
     */
    public static void setCodecName(TrackChangeEvent.Builder builder, String codecName) {
        // Forwards the name unchanged; any null handling is the platform builder's.
        builder.setCodecName(codecName);
    }

    /**
     * 设置 Extras
     * @param builder ContentInfo Builder
     * @param extras 额外数据
     */
    public static void setExtras(android.view.ContentInfo.Builder builder, Bundle extras) {
        // Forwards the bundle unchanged to the platform builder.
        builder.setExtras(extras);
    }
}
