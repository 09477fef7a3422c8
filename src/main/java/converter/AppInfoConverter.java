package converter;

/**
 * Converts the appInfo column of commlockInfo to and from its stored text. appInfo is held as text
 * already, so both directions hand the value on unchanged (null stays null).
 */
public class AppInfoConverter {
    public String serialize(String appInfo) {
        return appInfo;
    }

    public String deserialize(String value) {
        return value;
    }
}
