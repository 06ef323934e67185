/*
 * A Function1 whose behaviour is picked by the id given at construction: id 0 uses the Address
 * companion path with the argument as a String, and any other id passes the argument as a List to
 * WorkersLiveDataObserver.b.
 */
package unnamed;

import java.util.List;

import mozilla.components.concept.storage.Address;
import mozilla.components.service.fxa.sync.WorkersLiveDataObserver;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1 {
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ SwitchFunction(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return ((Address.Companion) null).a((String) obj);
            default:
                // Any id other than 0 lands here, including negative ids.
                return WorkersLiveDataObserver.b((List) obj);
        }
    }
}
