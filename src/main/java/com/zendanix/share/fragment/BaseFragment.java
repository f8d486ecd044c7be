/*
 * Empty subclass of the support-library Fragment; it adds no members or behavior.
 */
package com.zendanix.share.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

}
