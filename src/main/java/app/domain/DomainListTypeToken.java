package app.domain;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import app.model.response.DomainEntry;

/** The Gson type of the stored route list. */
public class DomainListTypeToken extends TypeToken<List<DomainEntry>> {
}
