/*
 * Holds one mutable flag, closePage, which is false until it is set.
 */
package com.brarolix.sesame.event;

public class CloseSesameEvent {
	
	public CloseSesameEvent(){
		
	}
	
	private boolean closePage;

	public boolean isClosePage() {
		return closePage;
	}

	public void setClosePage(boolean closePage) {
		this.closePage = closePage;
	}
	
}
