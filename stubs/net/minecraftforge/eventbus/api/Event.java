// Stand-in of Forge's Event: what the buses carry.
package net.minecraftforge.eventbus.api;

public class Event {
}
