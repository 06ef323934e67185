package mozilla.appservices.remotetabs

import java.nio.ByteBuffer

object FfiConverterTypeTabsApiError : FfiConverterRustBuffer<TabsApiException>{
    override fun read(buf: ByteBuffer): TabsApiException {

        // The leading Int picks the variant: 1 sync, 2 SQL, 3 unexpected, each followed by its
        // reason string. Any other tag throws, since the following bytes cannot be parsed.
        return when(buf.getInt()) {
            1 -> TabsApiException.SyncException(
                FfiConverterString.read(buf)
            )
            2 -> TabsApiException.SqlException(
                FfiConverterString.read(buf)
            )
            3 -> TabsApiException.UnexpectedTabsException(
                FfiConverterString.read(buf)
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Each variant costs 4 tag bytes plus its reason, e.g. a reason needing 10 bytes gives 14.
     */
    override fun allocationSize(value: TabsApiException): ULong {
        return when(value) {
            is TabsApiException.SyncException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                    + FfiConverterString.allocationSize(value.reason)
                    )
            is TabsApiException.SqlException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                    + FfiConverterString.allocationSize(value.reason)
                    )
            is TabsApiException.UnexpectedTabsException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                    + FfiConverterString.allocationSize(value.reason)
                    )
        }
    }

    override fun write(value: TabsApiException, buf: ByteBuffer) {
        when(value) {
            is TabsApiException.SyncException -> {
                // These tags must match the numbers read expects; renumbering one side alone
                // decodes errors as the wrong variant or throws.
                buf.putInt(1)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is TabsApiException.SqlException -> {
                buf.putInt(2)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is TabsApiException.UnexpectedTabsException -> {
                buf.putInt(3)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
        }
    }

}
