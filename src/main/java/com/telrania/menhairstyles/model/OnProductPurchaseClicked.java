/*
 * Callback interface through which a product row reports a purchase tap to whoever listens.
 */
package com.telrania.menhairstyles.model;

/**
 * A tap on a product row: its position and the product id to buy.
 */
public interface OnProductPurchaseClicked {
    void onProductPurchaseClicked(int position, String productId);
}
