/*
 * Call of type 4 that removes the entry stored under the null key in the client's listener map and
 * completes its task with false. Both feature queries only look up that same entry and pass it to
 * ColorListUtils.check, reporting no auto-resolve and no features.
 */
package api;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class RemoveListenerCall extends FolderFragment {
    public final g6.TaskCompletionSource completer;

    public RemoveListenerCall(g6.TaskCompletionSource eventStatus) {
        super(4);
        this.completer = eventStatus;
    }

    @Override
    public final boolean shouldAutoResolve(ApiClient client) {
        Object registration = client.listenerMap.get(null);
        f.ColorListUtils.check(registration);
        return false;
    }

    @Override
    public final k5.Feature[] getFeatures(ApiClient client) {
        Object registration = client.listenerMap.get(null);
        f.ColorListUtils.check(registration);
        return null;
    }

    @Override
    public final void failWithStatus(Status status) {
        // Always a plain ApiException, whatever resolution the Status carries.
        l5.ApiException apiException = new l5.ApiException(status);
        this.completer.b(apiException);
    }

    @Override
    public final void failWithException(RuntimeException exception) {
        this.completer.b(exception);
    }

    @Override
    public final void runCall(ApiClient val) throws DeadObjectException {
        try {
            // lets the remote exception handlers below compile
            if (false) {
                throw (DeadObjectException) null;
            }
            // Unlike FeatureCheckedCall, a DeadObjectException first fails the task with a Status
            // and is then rethrown, so the task is settled either way.
            this.removeListener(val);
        } catch (DeadObjectException deadObjectException) {
            this.failWithStatus(FolderFragment.toStatus(deadObjectException));
            throw deadObjectException;
        } catch (RemoteException remoteException) {
            this.failWithStatus(FolderFragment.toStatus(remoteException));
        } catch (RuntimeException runtimeException) {
            this.completer.b(runtimeException);
        }
    }

    @Override
    public final void onRegistrationChanged(wa.RegistrationState status, boolean isReady) {}

    public final void removeListener(ApiClient client) {
        Object listener = client.listenerMap.remove(null);
        f.ColorListUtils.check(listener);
        // Completes with Boolean.FALSE once the entry has been removed and checked.
        this.completer.c(Boolean.FALSE);
    }
}
