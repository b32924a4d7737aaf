package com.telrania.menhairstyles.imageedit.draglistview.dragdrop;

import android.view.View;

/**
 * This source code is called when dragging.
 *
 */
public interface DraggableManager {

	/**
	 * Decides whether the item at the given position may be dragged from touch point x, y.
	 */
	boolean isDraggable(View content, int position, float x, float y);

}
