package app.http.bean;

/** Routing parameters of a GRS resource: the country whose server answers. */
public abstract class ResourceMeta {
    public abstract String getCountry();
}
