/*
 * Wraps a native account object, reached through a Long handle, in a Kotlin class. Each method
 * writes its arguments into a JNA Memory buffer, calls one native entry point on UniffiLib, and
 * reads back a call status. Methods with results then also read a RustBuffer or Long, which an
 * FfiConverter lifts into a Kotlin value. The handle's lifetime is tracked by callCounter: the
 * instance holds one reference from construction, each call takes another through
 * preventHandleFree, and destroy or close gives up the instance's own reference. Whichever release
 * brings the count to zero runs the registered cleanable, which frees the native object through
 * UniffiCleanAction.
 */
package mozilla.appservices.fxaclient

import com.sun.jna.Memory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import mozilla.appservices.sync15.DeviceType
import mozilla.appservices.sync15.FfiConverterTypeDeviceType

/**
 * Implements both Disposable and AutoCloseable, so it can be released through destroy or through a
 * use block. Both routes end in the same one-time release of the instance's own counter reference.
 */
open class FirefoxAccount : Disposable, AutoCloseable, FirefoxAccountInterface {
    /**
     * Guards destroy so that the instance's own reference is released at most once, however many
     * times destroy or close are called.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the reference held by the instance itself. It reaches 0 only after that
     * reference and every in-flight call reference are gone, and from then on preventHandleFree
     * rejects calls. Example: one call in flight makes it 2; destroy drops it to 1; that call's
     * finally drops it to 0 and cleans.
     */
    private val callCounter = AtomicLong(1L)
    /**
     * The native object's handle; 0 marks an instance built with NoHandle, which uniffiCloneHandle
     * rejects and UniffiCleanAction ignores.
     */
    val handle: Long
    /**
     * Null only for NoHandle instances, so every cleanable?.clean() on them does nothing.
     */
    val cleanable: UniffiCleaner.Cleanable?

    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // No native object is attached here, so nothing is registered for cleanup and the handle
        // stays 0.
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * Takes ownership of an existing handle and registers UniffiCleanAction with the shared
     * cleaner. The action holds only the Long handle, not this instance, so the registration by
     * itself does not keep the instance reachable.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // Arguments are written at the start of the buffer; after the call the same
    // buffer holds the call status followed by the return value.
    constructor(config: FxaConfig) : this(UniffiWithHandle, run {
        // The buffer must fit whichever layout is larger: the lowered FxaConfig going in, or the
        // status plus the Long handle coming out, because both share the same memory.
        val memory = Memory(maxOf(UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        // The config is lowered into a RustBuffer and written at offset zero; it is the only
        // argument this native constructor takes.
        UniffiFfiSerializerRustBuffer.write(UniffiBufferCursor(memory), FfiConverterTypeFxaConfig.lower(config))
        UniffiLib.uniffi_ptr_fxa_client_fn_constructor_firefoxaccount_new(memory)
        val cursor = UniffiBufferCursor(memory)
        // No error type is declared for this constructor, so the null handler checks the status.
        // The run block is evaluated before delegating to the handle constructor, so if this check
        // throws, no instance exists and no cleanup is registered.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        // The Long read after the status is the new native handle, which becomes the handle
        // argument of the UniffiWithHandle constructor.
        UniffiFfiSerializerLong.read(cursor)
    })

    /**
     * Keeps the handle alive while [block] runs by holding a call-counter reference.
     * The handle is freed once the last reference is released after [destroy].
     */
    internal inline fun <R> preventHandleFree(block: () -> R): R {
        // Compare-and-set loop: read the count, refuse to go on if it is 0 or at the maximum, and
        // retry when another thread changed it between the read and the update. This way
        // concurrent calls and destroy never lose an increment.
        do {
            val count = callCounter.get()
            // Zero means the last reference was already released and the cleanable already run, so
            // no native call may start on this handle.
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            // Incrementing at Long.MAX_VALUE would wrap to a negative count, and the count could
            // then never reach the zero that triggers release.
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("$this call counter would overflow")
            }
        } while (!callCounter.compareAndSet(count, count + 1L))
        // The finally block releases this call's reference even when block throws, for example
        // when a status check raises FxaException inside it.
        try {
            return block()
        } finally {
            // If destroy ran while this call was in progress, this decrement is the last one, and
            // the native object is freed here rather than in destroy.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Writes the current handle into an 8-byte buffer, calls the native clone function with it,
     * and returns the handle that function leaves in the same buffer.
     */
    fun uniffiCloneHandle(): Long {
        // A NoHandle instance has no native object to clone, so it fails with InternalException
        // before touching native code.
        if (this.handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        // Eight bytes hold one handle, used first for the argument and then, in place, for the
        // result.
        val memory = Memory(8L)
        val cursor = UniffiBufferCursor(memory)
        val handleSerializer = UniffiFfiSerializerHandle
        handleSerializer.write(cursor, this.handle)
        UniffiLib.uniffi_ptr_fxa_client_fn_clone_firefoxaccount(memory)
        // A fresh cursor starts again at offset zero, because the result overwrites the argument
        // slot.
        return handleSerializer.read(UniffiBufferCursor(memory))
    }

    /**
     * Check authorization status for this application.
     */
    @Throws(FxaException::class)override fun checkAuthorizationStatus():AuthorizationInfo  {
    // Only the native call runs inside preventHandleFree. FfiConverterTypeAuthorizationInfo.lift
    // converts the returned RustBuffer after the call reference is released, so lifting never
    // holds the handle.
    return FfiConverterTypeAuthorizationInfo.lift(preventHandleFree {
        // Sized for the larger of the Long receiver going in and the status plus one RustBuffer
        // coming out.
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        // The receiver is lowered through FfiConverterTypeFirefoxAccount and written as the single
        // Long argument at offset zero.
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_check_authorization_status(memory)
        val cursor = UniffiBufferCursor(memory)
        // FxaException.ErrorHandler turns a failing status into the FxaException named in @Throws.
        // The RustBuffer after the status is read only once this check has returned.
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }

    /**
     * Fetch the profile for the user.
     *
     * @param ignoreCache Fetch the profile information fresh from the server (if possible).
     * @return A [Profile] representing the user's basic profile information.
     * @throws [FxaException] if the call fails.
     */
    @Throws(FxaException::class)override fun getProfile(ignoreCache: Boolean):Profile  {
    // Same call pattern with one extra argument: ignoreCache is lowered to a byte and written
    // right after the receiver, so buffer order matches the native parameter order.
    return FfiConverterTypeProfile.lift(preventHandleFree {
        // Input is one Long plus one byte; output is the status plus a RustBuffer; the larger of
        // the two sets the allocation.
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerByte.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerByte.write(cursor, FfiConverterBoolean.lower(ignoreCache))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_profile(memory)
        // A second cursor is needed because the first has advanced past the arguments, while the
        // status must be read from offset zero.
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Get the Sync Token Server endpoint URL.
     */
    @Throws(FxaException::class)override fun getTokenServerEndpointUrl():String  {
    // The endpoint URL comes back as a RustBuffer after the status, and FfiConverterString lifts
    // it into a String outside the counted section.
    return FfiConverterString.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_token_server_endpoint_url(memory)
        val cursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }


    /**
     * Get the URL to show after a successful connection.
     */
    @Throws(FxaException::class)override fun getConnectionSuccessUrl():String  {
    // Takes no argument besides the receiver, so one cursor writes the handle and a new one reads
    // the status and then the string.
    return FfiConverterString.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_connection_success_url(memory)
        val cursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }


    /**
     * Get the "manage account" URL for this account.
     *
     * @param entrypoint Application-provided string identifying the UI surface making this request.
     * @return A URL for the user to manage their account.
     */
    @Throws(FxaException::class)override fun getManageAccountUrl(entrypoint: String):String  {
    // The entrypoint string is lowered to a RustBuffer and placed after the receiver's Long, so
    // the input area is one Long plus one RustBuffer.
    return FfiConverterString.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(entrypoint))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_manage_account_url(memory)
        val returnCursor = UniffiBufferCursor(memory)
        // A failing status raises FxaException here, before any string is read from the buffer.
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Get the "manage devices" URL for this account.
     *
     * @param entrypoint Application-provided string identifying the UI surface making this request.
     * @return A URL for the user to manage their devices.
     */
    @Throws(FxaException::class)override fun getManageDevicesUrl(entrypoint: String):String  {
    // Uses the same buffer layout and error handler as getManageAccountUrl and differs only in the
    // native function it calls.
    return FfiConverterString.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(entrypoint))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_manage_devices_url(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Request a OAuth token by starting a new OAuth flow.
     *
     * This function returns a URL string that the caller should open in a webview.
     *
     * ## Arguments
     - `scopes`: list of OAuth scopes requested.
     - `entrypoint`: metrics entrypoint
     */
    @Throws(FxaException::class)override fun beginOauthFlow(scopes: List<String>, entrypoint: String):String  {
    // FfiConverterSequenceString lowers the whole scope list into one RustBuffer, so a list of any
    // length takes a single RustBuffer slot in the argument area.
    return FfiConverterString.lift(preventHandleFree {
        // Input is the Long receiver plus two RustBuffers; the allocation is the larger of that
        // and the status plus one RustBuffer.
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceString.lower(scopes))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(entrypoint))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_begin_oauth_flow(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Request a OAuth token by starting a new pairing flow.
     *
     * This function returns a URL string that the caller should open in a webview.
     *
     * ## Arguments
     - `pairing_url`: the URL obtained by scanning the QR code produced by the pairing page.
     - `scopes`: list of OAuth scopes requested.
     - `entrypoint`: metrics entrypoint
     */
    @Throws(FxaException::class)override fun beginPairingFlow(pairingUrl: String, scopes: List<String>, entrypoint: String):String  {
    // Writes three RustBuffers after the receiver in the order pairingUrl, scopes, entrypoint.
    // Each value sits in a fixed slot, so the write order must follow the declared parameter
    // order.
    return FfiConverterString.lift(preventHandleFree {
        // Four input slots (one Long, three RustBuffers) are compared against the status plus one
        // RustBuffer for the output.
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(pairingUrl))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceString.lower(scopes))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(entrypoint))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_begin_pairing_flow(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Get the pairing URL to navigate to on the Authority side (typically a computer).
     */
    @Throws(FxaException::class)override fun getPairingAuthorityUrl():String  {
    // Receiver-only string getter; the pairing URL is lifted from the RustBuffer that follows the
    // status.
    return FfiConverterString.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_pairing_authority_url(memory)
        val cursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }


    /**
     * Get the current state
     */
    override fun getState():FxaState  {
    // No error type is declared, so the null status handler is used and the method has no @Throws.
    // The returned RustBuffer is lifted into FxaState.
    return FfiConverterTypeFxaState.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_state(memory)
        val cursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }


    /**
     * Get the current authentication state.
     */
    override fun getAuthState():FxaRustAuthState  {
    // Like getState, this is checked with the null handler. The result buffer is lifted into
    // FxaRustAuthState.
    return FfiConverterTypeFxaRustAuthState.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_auth_state(memory)
        val cursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }


    /**
     * Process an event (login, logout, etc).
     * On success, returns the current state.
     */
    @Throws(FxaException::class)override fun processEvent(event: FxaEvent):FxaState  {
    // The event is lowered to a RustBuffer by FfiConverterTypeFxaEvent. On success, the buffer
    // after the status is lifted into the resulting FxaState.
    return FfiConverterTypeFxaState.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeFxaEvent.lower(event))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_process_event(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Authenticates the current account using the code and state parameters fetched from the
     * redirect URL reached after completing the sign in flow triggered by
     * [beginOauthFlow].
     *
     * Modifies the [FirefoxAccount] state.
     */
    @Throws(FxaException::class)override fun completeOauthFlow(code: String, state: String)  {
    // Returns nothing, so the value of preventHandleFree is discarded and nothing is lifted.
    preventHandleFree {
        // Without a return value, the output side is only the call status, so the size is the
        // larger of the three inputs and that status.
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(code))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(state))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_complete_oauth_flow(memory)
        // The status is read from a fresh cursor at offset zero. A failure surfaces as
        // FxaException, and preventHandleFree's finally still releases the call reference.
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory)))
    }
    }


    /**
     * Try to get an access token.
     *
     * @param scope A single OAuth scope to request for a token.
     * @param ttl If true, will always check with the server for an up-to-date token.
     * @return An [AccessTokenInfo] representing the token and its metadata.
     * @throws [FxaException] if the call fails.
     */
    @Throws(FxaException::class)override fun getAccessToken(scope: String, ttl: Boolean):AccessTokenInfo  {
    // Arguments go in as receiver, then the scope RustBuffer, then ttl as one byte. The result
    // buffer is lifted into AccessTokenInfo after the reference is released.
    return FfiConverterTypeAccessTokenInfo.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerByte.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(scope))
        UniffiFfiSerializerByte.write(cursor, FfiConverterBoolean.lower(ttl))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_access_token(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Gets the logged-in user's session token.
     *
     * @return session token string
     */
    @Throws(FxaException::class)override fun getSessionToken():String  {
    // Receiver-only call; the session token string comes back in the RustBuffer that follows the
    // status.
    return FfiConverterString.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_session_token(memory)
        val cursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }


    /**
     * Sets the logged-in user's session token.
     *
     * Modifies the [FirefoxAccount] state.
     *
     * @param  sessionToken session token string to set
     */
    @Throws(FxaException::class)override fun handleSessionTokenChange(sessionToken: String)  {
    // Sends the new token string after the receiver and returns nothing, so only the status is
    // checked, through FxaException.ErrorHandler.
    preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(sessionToken))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_handle_session_token_change(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory)))
    }
    }


    /**
     * Provide any associated data from your application to be
     * stored with the session state inside the FxA client.
     *
     * Modifies the [FirefoxAccount] state.
     *
     * @param  userData UserData to store
     */
    override fun setUserData(userData: UserData)  {
    // Declares no error, so a failing status goes through the null handler rather than
    // FxaException. The UserData is lowered into one RustBuffer.
    preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeUserData.lower(userData))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_set_user_data(memory)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory)))
    }
    }


    /**
     * Use the logged-in user's session token to authorize a pairing code.
     *
     * @param  params AuthorizationParameters for the request
     * @return String code that can be used to complete pairing
     */
    @Throws(FxaException::class)override fun authorizeCodeUsingSessionToken(params: AuthorizationParameters):String  {
    // AuthorizationParameters is lowered into one RustBuffer by its converter. The returned code
    // string is lifted after the call reference is released.
    return FfiConverterString.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeAuthorizationParameters.lower(params))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_authorize_code_using_session_token(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Clear the internal cache of OAuth access tokens.
     *
     * Modifies the [FirefoxAccount] state.
     */
    override fun clearAccessTokenCache()  {
    // Receiver only and no result, so the buffer needs just the larger of one Long and one status.
    preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_clear_access_token_cache(memory)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory)))
    }
    }


    /**
     * Collect and return telemetry.
     */
    @Throws(FxaException::class)override fun gatherTelemetry():String  {
    // Telemetry comes back as a single string lifted from the RustBuffer after the status.
    // Failures surface as FxaException.
    return FfiConverterString.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_gather_telemetry(memory)
        val cursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }


    /**
     * Disconnects from the user's account.
     *
     * Modifies the [FirefoxAccount] state and internal cache.
     */
    override fun disconnect()  {
    // No error type is declared, so the status goes through the null handler. Nothing is read
    // after the status.
    preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_disconnect(memory)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory)))
    }
    }


    /**
     * Report authentication issues with the account.
     */
    override fun onAuthIssues()  {
    // Receiver-only void call, checked with the null handler like disconnect.
    preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_on_auth_issues(memory)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory)))
    }
    }


    /**
     * Initialize the logged in user's device with a device name, type and capabilities.
     *
     * @param name The human-readable name for this device.
     * @param deviceType The [DeviceType] of this device.
     * @param supportedCapabilities A list of [DeviceCapability] available for this device.
     * @return A [LocalDevice] representing the state of the newly initialized device.
     * @throws [FxaException] if the call fails.
     */
    @Throws(FxaException::class)override fun initializeDevice(name: String, deviceType: DeviceType, supportedCapabilities: List<DeviceCapability>):LocalDevice  {
    // DeviceType is lowered by FfiConverterTypeDeviceType and written with
    // UniffiFfiSerializerRustBufferSync15, placed between the name and the capability list. The
    // other two arguments use UniffiFfiSerializerRustBuffer.
    return FfiConverterTypeLocalDevice.lift(preventHandleFree {
        // The input size sums the Long, two RustBuffers and the Sync15 buffer, matching the four
        // writes below; a new argument needs both a write and a term here.
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBufferSync15.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(name))
        UniffiFfiSerializerRustBufferSync15.write(cursor, FfiConverterTypeDeviceType.lower(deviceType))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceTypeDeviceCapability.lower(supportedCapabilities))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_initialize_device(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Ensure the [DeviceCapability] are registered with the server.
     *
     * @param supportedCapabilities The list of [DeviceCapability] to register.
     * @return A [LocalDevice] representing the state of the device.
     * @throws [FxaException] if the call fails.
     */
    @Throws(FxaException::class)override fun ensureCapabilities(supportedCapabilities: List<DeviceCapability>):LocalDevice  {
    // The capability list becomes one RustBuffer through FfiConverterSequenceTypeDeviceCapability.
    // The device state comes back as a RustBuffer that is lifted into LocalDevice.
    return FfiConverterTypeLocalDevice.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceTypeDeviceCapability.lower(supportedCapabilities))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_ensure_capabilities(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Set the display name of the logged-in user's device.
     *
     * @param displayName New device name.
     * @return A [LocalDevice] representing the new state of the device.
     * @throws [FxaException] if the call fails.
     */
    @Throws(FxaException::class)override fun setDeviceName(displayName: String):LocalDevice  {
    // The new display name goes after the receiver as a RustBuffer. The updated device state is
    // lifted into LocalDevice.
    return FfiConverterTypeLocalDevice.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(displayName))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_set_device_name(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Clear the display name, if set, for the current device.
     *
     * @throws [FxaException] if the call fails.
     */
    @Throws(FxaException::class)override fun clearDeviceName()  {
    // Unlike the other receiver-only void methods that use the null handler, this one uses
    // FxaException.ErrorHandler, matching its @Throws.
    preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_clear_device_name(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory)))
    }
    }


    /**
     * Get the list of all client applications attached to the user's account.
     *
     * @return List of [AttachedClient] attached to the account.
     * @throws [FxaException] if the call fails.
     */
    @Throws(FxaException::class)override fun getAttachedClients():List<AttachedClient>  {
    // The whole client list arrives in one RustBuffer and is lifted by
    // FfiConverterSequenceTypeAttachedClient.
    return FfiConverterSequenceTypeAttachedClient.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_attached_clients(memory)
        val cursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }


    /**
     * Get the list of devices registered on the user's account.
     *
     * @param ignoreCache Fetch the devices information fresh from the server (if possible).
     * @return List of [Device] registered on the account.
     * @throws [FxaException] if the call fails.
     */
    @Throws(FxaException::class)override fun getDevices(ignoreCache: Boolean):List<Device>  {
    // ignoreCache is sent as a single byte after the receiver, using the same layout as
    // getProfile; the list is lifted by FfiConverterSequenceTypeDevice.
    return FfiConverterSequenceTypeDevice.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerByte.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerByte.write(cursor, FfiConverterBoolean.lower(ignoreCache))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_devices(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Get the current device id.
     */
    @Throws(FxaException::class)override fun getCurrentDeviceId():String  {
    // Receiver-only string getter; the device id is lifted from the RustBuffer after the status.
    return FfiConverterString.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_get_current_device_id(memory)
        val cursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }


    /**
     * Sets the push subscription details for this [FirefoxAccount].
     *
     * @param subscription A [DevicePushSubscription] object containing the push endpoint, public key and authentication secret.
     * @return A [LocalDevice] representing the new state of the device.
     * @throws [FxaException] if the call fails.
     */
    @Throws(FxaException::class)override fun setPushSubscription(subscription: DevicePushSubscription):LocalDevice  {
    // The subscription is lowered into one RustBuffer after the receiver, and the resulting device
    // state is lifted into LocalDevice.
    return FfiConverterTypeLocalDevice.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeDevicePushSubscription.lower(subscription))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_set_push_subscription(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Send a single tab to another device identified by its device ID.
     *
     * @param targetDeviceId The target Device ID the URI is to be sent to.
     * @param title The document's title.
     * @param url The document's URI.
     * @param flag Boolean option passed along with the tab.
     * @throws [FxaException] if the call fails.
     */
    @Throws(FxaException::class)override fun sendSingleTab(targetDeviceId: String, title: String, url: String, flag: Boolean)  {
    // Five arguments are written in parameter order: the receiver, three strings, then flag as a
    // byte. The output area is only the status, since nothing is returned.
    preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerByte.size(), UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(targetDeviceId))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(title))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(url))
        UniffiFfiSerializerByte.write(cursor, FfiConverterBoolean.lower(flag))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_send_single_tab(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory)))
    }
    }


    /**
     * Poll and parse any pending available commands targeted to this device.
     */
    @Throws(FxaException::class)override fun pollDeviceCommands():List<IncomingDeviceCommand>  {
    // All pending commands come back in one RustBuffer, which
    // FfiConverterSequenceTypeIncomingDeviceCommand lifts into a list.
    return FfiConverterSequenceTypeIncomingDeviceCommand.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_poll_device_commands(memory)
        val cursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }


    /**
     * Close tab(s) of another device.
     *
     * @param targetDeviceId The id of the device to close the URI on.
     * @param urls The URI list to close.
     * @throws [FxaException] if the call fails.
     */
    @Throws(FxaException::class)override fun closeTabs(targetDeviceId: String, urls: List<String>):CloseTabsResult  {
    // The target id and then the URL list are written after the receiver. The result buffer is
    // lifted into CloseTabsResult.
    return FfiConverterTypeCloseTabsResult.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(targetDeviceId))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceString.lower(urls))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_close_tabs(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Validates a main push message payload from FxA on behalf of the client application.
     *
     * Returns the event payload as an instance of [AccountEvent].
     */
    @Throws(FxaException::class)override fun handlePushMessage(payload: String):AccountEvent  {
    // The payload string goes in as a RustBuffer after the receiver, and the returned buffer is
    // lifted into AccountEvent.
    return FfiConverterTypeAccountEvent.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeFirefoxAccount.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(payload))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_handle_push_message(memory)
        val returnCursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor))
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    })
    }


    /**
     * Simulate the temporary loss of an access token.
     *
     * Intended for internal testing of applications using FxA.
     */
    override fun simulateTemporaryAuthTokenIssue()  {
    // Receiver-only void call with no declared error, checked through the null handler.
    preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_simulate_temporary_auth_token_issue(memory)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory)))
    }
    }


    /**
     * Simulate the permanent loss of the account access token.
     *
     * Intended for internal testing of applications using FxA.
     */
    override fun simulatePermanentAuthTokenIssue()  {
    // Same shape as simulateTemporaryAuthTokenIssue, differing only in the native function called.
    preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_simulate_permanent_auth_token_issue(memory)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory)))
    }
    }


    /**
     * Simulate a network error.
     *
     * Intended for internal testing of applications using FxA.
     */
    override fun simulateNetworkError()  {
    // Same receiver-only, null-handler shape as the other simulate methods.
    preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_simulate_network_error(memory)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory)))
    }
    }


    /**
     * Serializes the state of a [FirefoxAccount] instance. It can be restored
     * using [FirefoxAccount.fromJson].
     *
     * @return json string representing the state of the [FirefoxAccount] instance.
     * @throws [FxaException] if there was an error with serializing the state.
     */
    @Throws(FxaException::class)override fun toJson():String  {
    // The serialized state comes back as a string lifted from the RustBuffer; fromJson passes such
    // a string back to the native from-json constructor.
    return FfiConverterString.lift(preventHandleFree {
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeFirefoxAccount.lower(this))
        UniffiLib.uniffi_ptr_fxa_client_fn_method_firefoxaccount_to_json(memory)
        val cursor = UniffiBufferCursor(memory)
        uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }


    /**
     * Releases this instance's reference; the native object is freed once no call is in progress.
     */
    override fun destroy() {
        // Only the first caller flips wasDestroyed, so the instance's own reference is dropped
        // once; a later destroy or close does nothing.
        if (wasDestroyed.compareAndSet(false, true)) {
            // Reaching 0 here means no call is in flight, so the native object is freed now;
            // otherwise the last preventHandleFree call frees it. Example: count 1 with no calls
            // becomes 0 and cleans; count 3 with two calls becomes 2 and waits.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Synchronized serializes close calls with each other; the atomic flag in destroy already
     * makes a repeated release do nothing.
     */
    @Synchronized
    override fun close() {
        destroy()
    }

    /**
     * Holds the factory that rebuilds an instance from JSON through a native constructor.
     */
    companion object {
        /**
         * Create a [FirefoxAccount] instance from its serialized state (created with [FirefoxAccount.toJson]).
         *
         * @param json A serialized [FirefoxAccount], as a JSON string.
         * @throws [FxaException] if there was an error with the state loading from the state object.
         */
        @Throws(FxaException::class)
        fun fromJson(json: String): FirefoxAccount {
            // Follows the same shared-buffer layout as the config constructor, but checks the
            // status with FxaException.ErrorHandler, so a failure to load the state surfaces as
            // FxaException.
            val converter = FfiConverterTypeFirefoxAccount
            // Sized for the larger of the JSON RustBuffer going in and the status plus the Long
            // handle coming out.
            val memory = Memory(maxOf(UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            UniffiFfiSerializerRustBuffer.write(UniffiBufferCursor(memory), FfiConverterString.lower(json))
            UniffiLib.uniffi_ptr_fxa_client_fn_constructor_firefoxaccount_from_json(memory)
            val cursor = UniffiBufferCursor(memory)
            uniffiCheckCallStatus(FxaException.ErrorHandler, UniffiFfiSerializerUniffiRustCallStatus.read(cursor))
            // The handle read after the status is lifted by FfiConverterTypeFirefoxAccount into a
            // new instance.
            return converter.lift(UniffiFfiSerializerLong.read(cursor))
        }
    }

    /**
     * Frees the native object by handle. It holds only the handle, not the instance it cleans, so
     * registering it with the cleaner does not refer back to that instance.
     */
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle has no native object behind it, so nothing is freed.
            if (handle == 0L) {
                return
            }
            // The handle is passed to the native free function in an 8-byte buffer, the same way
            // uniffiCloneHandle passes it to the clone function.
            val memory = Memory(8L)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            UniffiLib.uniffi_ptr_fxa_client_fn_free_firefoxaccount(memory)
        }
    }
}
