package com.s4u.database.databean;

import java.io.Serializable;

/**
 * Body of the geolocate call (getLocation). It is posted empty, which Gson writes as {}.
 */
public class RequestLocationEntity implements Serializable {
}
