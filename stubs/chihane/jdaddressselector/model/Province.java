// Stand-in for JDAddressSelector's Province model (com.github.chihane:JDAddressSelector, not served by the registry):
// a plain bean holding a province's id and name.
package chihane.jdaddressselector.model;

public class Province {

    public int id;

    public String name;
}
