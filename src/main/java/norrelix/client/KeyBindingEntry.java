/*
 * Pairs a display name with a key mapping name, serialized by Gson, with equality and hashing
 * based only on the name.
 */
package norrelix.client;

public class KeyBindingEntry {
    private String name;
    private String keyMappingName;

    /**
     * Needed by Gson to build instances before filling fields.
     */
    public KeyBindingEntry() {}

    public KeyBindingEntry(String name, String keyMappingName) {
        this.name = name;
        this.keyMappingName = keyMappingName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyMappingName() {
        return keyMappingName;
    }

    public void setKeyMappingName(String keyMappingName) {
        this.keyMappingName = keyMappingName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof KeyBindingEntry other) {
            // Entries with equal names are equal whatever their mapping; a null name equals only
            // the same instance.
            return name != null && name.equals(other.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
