/*
 * Immutable holder of one drawable resource id, which CardAdapter reads to draw each card.
 */
package com.lorvera.lovelocketphoto;

public class CardImage {
	
	
	 private int resourceId;

	    public CardImage(int resourceId) {
	        this.resourceId = resourceId;
	    }

	    
	    public int getResourceId() {
	        return resourceId;
	    }
	    
	   
	
	
}
