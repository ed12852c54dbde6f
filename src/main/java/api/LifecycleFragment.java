/*
 * Abstract platform Fragment that also implements the library's LifecycleFragment interface.
 */
package api;

import android.app.Fragment;

public abstract class LifecycleFragment extends Fragment implements com.google.android.gms.common.api.internal.LifecycleFragment {}
