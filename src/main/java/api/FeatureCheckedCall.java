/*
 * Runs a MethodDescriptor call against a client's service and settles a TaskCompletionSource with
 * the outcome. The descriptor supplies the required features and the auto-resolve flag, and
 * runCall invokes it with the service and the task. Remote errors become a Status and then an
 * ApiException, runtime errors go straight to the task, and a DeadObjectException is left to the
 * caller. onRegistrationChanged records the task in a shared registration map and attaches a
 * completion callback to it.
 */
package api;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.m3_2;

import java.util.Map;

public final class FeatureCheckedCall extends FolderFragment {
    public final g6.TaskCompletionSource completer;
    public final MethodDescriptor features;
    public final u2.StatusHolder holder;

    public FeatureCheckedCall(int registrationType, MethodDescriptor folderOperation, 
        g6.TaskCompletionSource completer, u2.StatusHolder listener) {
        super(registrationType);
        this.completer = completer;
        this.features = folderOperation;
        this.holder = listener;
        // Type 2 cannot be combined with auto-resolution, so the mismatch is rejected when the
        // object is built rather than when the call runs.
        if (registrationType == 2 && folderOperation.autoResolve) {
            throw new IllegalArgumentException(
                "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final boolean shouldAutoResolve(ApiClient client) {
        return this.features.autoResolve;
    }

    @Override
    public final k5.Feature[] getFeatures(ApiClient client) {
        return (k5.Feature[]) this.features.featureArray;
    }

    @Override
    public final void failWithStatus(Status status) {
        // getClass throws NullPointerException when the holder is null, before any exception
        // object is built.
        this.holder.getClass();
        // A Status with a non-null y yields a ResolvableApiException; otherwise the task fails
        // with a plain ApiException.
        boolean hasResolution = status.y != null;
        l5.ApiException apiException = hasResolution ? 
            new l5.ResolvableApiException(status) : new l5.ApiException(status);
        this.completer.b(apiException);
    }

    @Override
    public final void failWithException(RuntimeException exception) {
        this.completer.b(exception);
    }

    @Override
    public final void runCall(ApiClient client) throws DeadObjectException {
        g6.TaskCompletionSource completer = this.completer;

        try {
            // lets the remote exception handlers below compile
            if (false) {
                throw (DeadObjectException) null;
            }
            this.features.invoke(client.service, completer);
        } catch (DeadObjectException deadObjectException) {
            // Rethrown without touching the task, so the caller decides how a dead service is
            // handled.
            throw deadObjectException;
        } catch (RemoteException remoteException) {
            this.failWithStatus(FolderFragment.toStatus(remoteException));
        } catch (RuntimeException runtimeException) {
            completer.b(runtimeException);
        }
    }

    /**
     * Stores the pending task with the given flag in the state's map and registers a completion callback.
     */
    @Override
    public final void onRegistrationChanged(wa.RegistrationState status, boolean isReady) {
        ((Map) status.registrations).put(this.completer, isReady);
        g6.TaskCompletionSource completer = this.completer;
        completer.a.a(new m3_2(status, completer, 27));
    }
}
