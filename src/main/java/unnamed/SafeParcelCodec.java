package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Stateless helper with static methods only; it turns a marshalled byte array back into an object
 * through its Creator.
 */
public final class SafeParcelCodec {

    /**
     * 将字节数组反序列化为 SafeParcelable 对象。
     *
     * @param bytes 要反序列化的字节数组
     * @param creator 对应类型的 SafeParcelable.Creator
     * @param <T> 要反序列化的对象类型
     * @return 反序列化后的对象
     */
    public static <T extends SafeParcelable> T unmarshalFromBytes(byte[] bytes, Parcelable.Creator<T> creator) {
        // 检查 creator 是否为 null
        Preconditions4.checkNotNull(creator);

        // 从字节数组中创建 Parcel
        Parcel parcel = Parcel.obtain();
        // A null bytes array throws here. The whole array, from offset 0 to its length, is copied
        // into the parcel.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0); // 重置 Parcel 位置以准备读取

        // 使用 creator 从 Parcel 创建对象
        T result = creator.createFromParcel(parcel);

        // 回收 Parcel
        parcel.recycle();

        return result;
    }
}
