package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;

public final class ProxyRequestCreator implements Parcelable.Creator<ProxyRequest> {

    @Override
    public ProxyRequest createFromParcel(Parcel parcel) {
        int start = ParcelReader.readHeader(parcel);
        int version = 0;
        String url = null;
        int httpMethod = 0;
        long timeoutMillis = 0L;
        byte[] body = null;
        Bundle headers = null;

        while(parcel.dataPosition() < start) {
            int fieldHeader = parcel.readInt();
            char fieldId = (char) fieldHeader;
            switch (fieldId) {
                case '\u0001':
                    url = ParcelReader.readStringField(fieldHeader, parcel);
                    break;
                case '\u0002':
                    httpMethod = ParcelReader.readIntField(fieldHeader, parcel);
                    break;
                case '\u0003':
                    timeoutMillis = ParcelReader.readLongField(fieldHeader, parcel);
                    break;
                case '\u0004':
                    body = ParcelReader.readByteArrayField(fieldHeader, parcel);
                    break;
                case '\u0005':
                    headers = ParcelReader.readBundleField(fieldHeader, parcel);
                    break;
                case '\u03e8':
                    version = ParcelReader.readIntField(fieldHeader, parcel);
                    break;
                default:
                    ParcelReader.skipUnknownField(fieldHeader, parcel);
            }
        }

        ParcelReader.finishHeader(start, parcel);
        // The served ProxyRequest is made through its builder, which keeps its own version code.
        ProxyRequest.Builder builder = new ProxyRequest.Builder(url).setHttpMethod(httpMethod).setTimeoutMillis(timeoutMillis);
        if (body != null) builder.setBody(body);
        if (headers != null) for (String key : headers.keySet()) builder.putHeader(key, headers.getString(key));
        return builder.build();
    }

    @Override
    public ProxyRequest[] newArray(int size) {
        return new ProxyRequest[size];
    }

}
