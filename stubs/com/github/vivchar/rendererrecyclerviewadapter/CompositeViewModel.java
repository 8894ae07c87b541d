// Stand-in for RendererRecyclerViewAdapter 2.x's CompositeViewModel (the served 3.0.1 has another
// API): a model whose row holds a nested list of child models.
package com.github.vivchar.rendererrecyclerviewadapter;

import java.util.List;

public interface CompositeViewModel extends ViewModel {
    List<? extends ViewModel> getItems();
}
