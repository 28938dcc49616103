/*
 * One grid cell: a name, a key mapping name and a virtual key number, saved field by field by
 * KeybindConfig.
 */
package norrelix.client;

public class KeybindData {
    public String name;
    public String keyMappingName;
    public int virtualKey;

    public KeybindData(String name, String keyMappingName, int virtualKey) {
        this.name = name;
        this.keyMappingName = keyMappingName;
        this.virtualKey = virtualKey;
    }
}
