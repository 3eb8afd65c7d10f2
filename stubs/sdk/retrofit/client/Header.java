// Stand-in for the app's changed Retrofit 1.x: Header, one HTTP header (the value may be null).
package retrofit.client;

public final class Header {
  private final String name;
  private final String value;

  public Header(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
