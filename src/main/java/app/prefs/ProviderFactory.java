/*
 * Factory whose d() builds one of two objects from the wrapped provider, chosen by the kind given
 * at construction. Kind 0 creates a PrefsRegistry from the provider's a() result; any other kind
 * wraps the provider's own d() result in a Wrapper. Each call returns a new instance.
 */
package app.prefs;

import com.google.android.gms.internal.ads.id1;
import com.google.android.gms.internal.ads.od1;
import com.google.android.gms.internal.ads.vv;
import com.google.android.gms.internal.ads.x90;

import wrapper.Wrapper;

public final class ProviderFactory implements id1 {
    public final int kind;
    public final od1 provider;

    public ProviderFactory(od1 provider, int i) {
        this.kind = i;
        this.provider = provider;
    }

    @Override
    public final Object d() {
        final int kind = this.kind;
        final od1 targetProvider = this.provider;
        switch (kind) {
            case 0:
                PrefsRegistry providerInstance = new PrefsRegistry(
                        ((vv)targetProvider).a()
                );
                return providerInstance;
            default:
                Wrapper wrapperInstance = new Wrapper(
                        ((x90)targetProvider.d())
                );
                return wrapperInstance;
        }
    }
}
