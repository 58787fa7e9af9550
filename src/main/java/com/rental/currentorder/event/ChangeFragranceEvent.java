package com.rental.currentorder.event;

//更换香气Event
public class ChangeFragranceEvent {
}
