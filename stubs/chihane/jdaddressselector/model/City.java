// Stand-in for JDAddressSelector's City model (com.github.chihane:JDAddressSelector, not served by the registry):
// a plain bean holding a city's id and name.
package chihane.jdaddressselector.model;

public class City {

    public int id;

    public String name;
}
