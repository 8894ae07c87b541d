// Stand-in for RendererRecyclerViewAdapter 2.x's com.github.vivchar.rendererrecyclerviewadapter.ViewModel
// (the served 3.0.1 has another API): marks the models an adapter row is bound from.
package com.github.vivchar.rendererrecyclerviewadapter;

public interface ViewModel {
}
