/*
 * Empty marker interface that ZiWeiStar extends, giving stars a common supertype.
 */
package com.alvara.mewtwo.core.bean;

public interface ZiWeiStarElement {
}
