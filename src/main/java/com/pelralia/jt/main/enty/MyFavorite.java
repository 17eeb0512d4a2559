package com.pelralia.jt.main.enty;

/**
 * 收藏的商品
 */
public class MyFavorite extends HighReturn {
}
