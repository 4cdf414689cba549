/*
 * A binder adapter with load-more support that adds no members.
 */
package com.s4u.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class ClassificationAdapter extends BaseBinderAdapter implements LoadMoreModule {

}
