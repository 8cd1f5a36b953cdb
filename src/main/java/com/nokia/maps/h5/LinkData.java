/*
 * Copies a transit line link into name, code, description and type, using empty strings for absent
 * name and description text. It also converts whole collections of links into public Link objects
 * through the static linkMapper. Equality and hashing compare all four fields, which relies on
 * code being non-null.
 */
package com.nokia.maps.h5;

import transit.client.core.api.request.model.TransitLink;

import com.here.android.mpa.urbanmobility.Link;
import com.nokia.maps.ClassInitializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class LinkData {
    public String name;
    public String code;
    public Link.LinkType linkType;
    public String description;

    public LinkData(TransitLink line) {
        this.name = line.name.value != null ?  line.name.value : "";
        this.code = line.code;
        this.description = line.description.value != null ? line.description.value : "";
        // Maps the type by position. The native enum and Link.LinkType must declare their
        // constants in the same order, and a native constant past the end of LinkType raises
        // ArrayIndexOutOfBoundsException.
        this.linkType = Link.LinkType.values()[line.type.ordinal()];
    }

    public String getName() {
        return name;
    }

    public Link.LinkType getLinkType() {
        return linkType;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        LinkData linkData = (LinkData) other;

        if (!name.equals(linkData.name)) return false;
        if (!code.equals(linkData.code)) return false;
        if (!description.equals(linkData.description)) return false;
        return linkType == linkData.linkType;
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + code.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + linkType.hashCode();
        return result;
    }

    public static Collection<Link> toLinks(Collection<TransitLink> links) {
        Collection<Link> result;
        // An empty input returns the shared immutable empty list, so callers must not add to the
        // result. Otherwise the list is presized to the input and keeps its iteration order.
        if (links.isEmpty()) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<Link>(links.size());
            for(TransitLink line : links) {
                result.add(toLink(new LinkData(line)));
            }
        }
        return  result;
    }

    public static void setLinkMapper(com.nokia.maps.ObjectCreator<Link, LinkData> linkMapper) {
        LinkData.linkMapper = linkMapper;
    }

    public static Link toLink(LinkData line) {
        // Null maps to null. Any other value needs linkMapper to be set first.
        return line != null ? linkMapper.create(line) : null;
    }

    public static com.nokia.maps.ObjectCreator<Link, LinkData> linkMapper;

    static {
        ClassInitializer.initialize(Link.class);
    }
}
