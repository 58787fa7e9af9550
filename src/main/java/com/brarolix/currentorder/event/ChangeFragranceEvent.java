package com.brarolix.currentorder.event;

//更换香气Event
public class ChangeFragranceEvent {
}
