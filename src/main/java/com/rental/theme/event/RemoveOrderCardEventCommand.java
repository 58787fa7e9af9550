package com.rental.theme.event;

/**
 * Remove the order card from the main map.
 */
public class RemoveOrderCardEventCommand extends EventCommand {
}
