/*
 * Registers a JSON mapper for each supported class into a class-to-mapper map that the caller
 * supplies. The built-in mappers for strings, boxed numbers, booleans, plain objects, lists and
 * maps are created once, when the class is initialized. The sixteen model mappers are created only
 * inside putAllJsonMappers and are kept in public static fields. That method fills the map first
 * and then calls ensureParent on every model mapper in a second pass; mapperFor returns null for
 * every parameterized type.
 */
package com.bluelinelabs.logansquare;

import com.bluelinelabs.logansquare.internal.JsonMapperLoader;
import com.bluelinelabs.logansquare.internal.objectmappers.BooleanMapper;
import com.bluelinelabs.logansquare.internal.objectmappers.DoubleMapper;
import com.bluelinelabs.logansquare.internal.objectmappers.FloatMapper;
import com.bluelinelabs.logansquare.internal.objectmappers.IntegerMapper;
import com.bluelinelabs.logansquare.internal.objectmappers.ListMapper;
import com.bluelinelabs.logansquare.internal.objectmappers.LongMapper;
import com.bluelinelabs.logansquare.internal.objectmappers.MapMapper;
import com.bluelinelabs.logansquare.internal.objectmappers.ObjectMapper;
import com.bluelinelabs.logansquare.internal.objectmappers.StringMapper;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.synelix.model.Address;
import com.synelix.model.Address$$JsonObjectMapper;
import com.synelix.model.ButtonConfig;
import com.synelix.model.ButtonConfig$$JsonObjectMapper;
import com.synelix.model.ButtonTheme;
import com.synelix.model.ButtonTheme$$JsonObjectMapper;
import com.synelix.model.Company;
import com.synelix.model.Company$$JsonObjectMapper;
import com.synelix.model.Contact;
import com.synelix.model.Contact$$JsonObjectMapper;
import com.synelix.model.Form;
import com.synelix.model.Form$$JsonObjectMapper;
import com.synelix.model.FormField;
import com.synelix.model.FormField$$JsonObjectMapper;
import com.synelix.model.FormFieldData;
import com.synelix.model.FormFieldData$$JsonObjectMapper;
import com.synelix.model.FormSection;
import com.synelix.model.FormSection$$JsonObjectMapper;
import com.synelix.model.FormSectionFooter;
import com.synelix.model.FormSectionFooter$$JsonObjectMapper;
import com.synelix.model.ImmediateAction;
import com.synelix.model.ImmediateAction$$JsonObjectMapper;
import com.synelix.model.ImmediateActionStep;
import com.synelix.model.ImmediateActionStep$$JsonObjectMapper;
import com.synelix.model.Location;
import com.synelix.model.Location$$JsonObjectMapper;
import com.synelix.model.Plan;
import com.synelix.model.Plan$$JsonObjectMapper;
import com.synelix.model.Role;
import com.synelix.model.Role$$JsonObjectMapper;
import com.synelix.model.Theme;
import com.synelix.model.Theme$$JsonObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All mapper references live in static fields, so every instance of this loader shares the same
 * mapper objects.
 */
public final class JsonMapperLoaderImpl implements JsonMapperLoader {


  /**
   * The built-in mappers are never reassigned within this class; putAllJsonMappers only reads them
   * and puts them into the map.
   */
  public static StringMapper COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_STRINGMAPPER = new StringMapper();
  public static IntegerMapper COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_INTEGERMAPPER = new IntegerMapper();
  public static LongMapper COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_LONGMAPPER = new LongMapper();
  public static FloatMapper COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_FLOATMAPPER = new FloatMapper();
  public static DoubleMapper COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_DOUBLEMAPPER = new DoubleMapper();
  public static BooleanMapper COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_BOOLEANMAPPER = new BooleanMapper();
  public static ObjectMapper COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER = new ObjectMapper();
  public static ListMapper COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_LISTMAPPER = new ListMapper();
  public static MapMapper COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_MAPMAPPER = new MapMapper();

  /**
   * The model mapper fields stay null until putAllJsonMappers runs, so code that reads them before
   * the first call gets null. Each later call replaces them with new instances, and the new
   * instances are also the ones put into the map it is given.
   */
  public static Address$$JsonObjectMapper COM_SYNELIX_MODEL_ADDRESS__JSONOBJECTMAPPER;
  public static ButtonConfig$$JsonObjectMapper COM_SYNELIX_MODEL_BUTTONCONFIG__JSONOBJECTMAPPER;
  public static ButtonTheme$$JsonObjectMapper COM_SYNELIX_MODEL_BUTTONTHEME__JSONOBJECTMAPPER;
  public static Company$$JsonObjectMapper COM_SYNELIX_MODEL_COMPANY__JSONOBJECTMAPPER;
  public static Contact$$JsonObjectMapper COM_SYNELIX_MODEL_CONTACT__JSONOBJECTMAPPER;
  public static FormFieldData$$JsonObjectMapper COM_SYNELIX_MODEL_FORMFIELDDATA__JSONOBJECTMAPPER;
  public static FormField$$JsonObjectMapper COM_SYNELIX_MODEL_FORMFIELD__JSONOBJECTMAPPER;
  public static FormSection$$JsonObjectMapper COM_SYNELIX_MODEL_FORMSECTION__JSONOBJECTMAPPER;
  public static FormSectionFooter$$JsonObjectMapper COM_SYNELIX_MODEL_FORMSECTIONFOOTER__JSONOBJECTMAPPER;
  public static Form$$JsonObjectMapper COM_SYNELIX_MODEL_FORM__JSONOBJECTMAPPER;
  public static ImmediateActionStep$$JsonObjectMapper COM_SYNELIX_MODEL_IMMEDIATEACTIONSTEP__JSONOBJECTMAPPER;
  public static ImmediateAction$$JsonObjectMapper COM_SYNELIX_MODEL_IMMEDIATEACTION__JSONOBJECTMAPPER;
  public static Location$$JsonObjectMapper COM_SYNELIX_MODEL_LOCATION__JSONOBJECTMAPPER;
  public static Plan$$JsonObjectMapper COM_SYNELIX_MODEL_PLAN__JSONOBJECTMAPPER;
  public static Role$$JsonObjectMapper COM_SYNELIX_MODEL_ROLE__JSONOBJECTMAPPER;
  public static Theme$$JsonObjectMapper COM_SYNELIX_MODEL_THEME__JSONOBJECTMAPPER;

  /**
   * The raw Class and JsonMapper types in the map parameter are the unchecked uses covered by the
   * suppression. The built-in entries go in first, then the model mappers are created and
   * registered, and only after that is ensureParent called.
   */
  @SuppressWarnings("all")
  @Override
  public void putAllJsonMappers(SimpleArrayMap<Class, JsonMapper> addTo) {
    addTo.put(String.class, COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_STRINGMAPPER);
    addTo.put(Integer.class, COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_INTEGERMAPPER);
    addTo.put(Long.class, COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_LONGMAPPER);
    addTo.put(Float.class, COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_FLOATMAPPER);
    addTo.put(Double.class, COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_DOUBLEMAPPER);
    addTo.put(Boolean.class, COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_BOOLEANMAPPER);
    // Object is a key like any other, mapped to the general-purpose ObjectMapper.
    addTo.put(Object.class, COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER);
    addTo.put(List.class, COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_LISTMAPPER);
    // Map keys are matched by class equality, so ArrayList needs its own entry besides List; both
    // keys point to the same ListMapper instance, and Map and HashMap likewise share one
    // MapMapper.
    addTo.put(ArrayList.class, COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_LISTMAPPER);
    addTo.put(Map.class, COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_MAPMAPPER);
    addTo.put(HashMap.class, COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_MAPMAPPER);

    // Each model mapper is stored in its static field before it is put in the map, so the field
    // and the map entry are the same object. The order here differs from the field declarations
    // but does not change the result, because every key is distinct and no entry overwrites
    // another.
    COM_SYNELIX_MODEL_FORMSECTIONFOOTER__JSONOBJECTMAPPER = new FormSectionFooter$$JsonObjectMapper();
    addTo.put(FormSectionFooter.class, COM_SYNELIX_MODEL_FORMSECTIONFOOTER__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_IMMEDIATEACTION__JSONOBJECTMAPPER = new ImmediateAction$$JsonObjectMapper();
    addTo.put(ImmediateAction.class, COM_SYNELIX_MODEL_IMMEDIATEACTION__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_IMMEDIATEACTIONSTEP__JSONOBJECTMAPPER = new ImmediateActionStep$$JsonObjectMapper();
    addTo.put(ImmediateActionStep.class, COM_SYNELIX_MODEL_IMMEDIATEACTIONSTEP__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_FORM__JSONOBJECTMAPPER = new Form$$JsonObjectMapper();
    addTo.put(Form.class, COM_SYNELIX_MODEL_FORM__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_PLAN__JSONOBJECTMAPPER = new Plan$$JsonObjectMapper();
    addTo.put(Plan.class, COM_SYNELIX_MODEL_PLAN__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_ROLE__JSONOBJECTMAPPER = new Role$$JsonObjectMapper();
    addTo.put(Role.class, COM_SYNELIX_MODEL_ROLE__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_LOCATION__JSONOBJECTMAPPER = new Location$$JsonObjectMapper();
    addTo.put(Location.class, COM_SYNELIX_MODEL_LOCATION__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_BUTTONTHEME__JSONOBJECTMAPPER = new ButtonTheme$$JsonObjectMapper();
    addTo.put(ButtonTheme.class, COM_SYNELIX_MODEL_BUTTONTHEME__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_CONTACT__JSONOBJECTMAPPER = new Contact$$JsonObjectMapper();
    addTo.put(Contact.class, COM_SYNELIX_MODEL_CONTACT__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_BUTTONCONFIG__JSONOBJECTMAPPER = new ButtonConfig$$JsonObjectMapper();
    addTo.put(ButtonConfig.class, COM_SYNELIX_MODEL_BUTTONCONFIG__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_THEME__JSONOBJECTMAPPER = new Theme$$JsonObjectMapper();
    addTo.put(Theme.class, COM_SYNELIX_MODEL_THEME__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_FORMFIELDDATA__JSONOBJECTMAPPER = new FormFieldData$$JsonObjectMapper();
    addTo.put(FormFieldData.class, COM_SYNELIX_MODEL_FORMFIELDDATA__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_FORMFIELD__JSONOBJECTMAPPER = new FormField$$JsonObjectMapper();
    addTo.put(FormField.class, COM_SYNELIX_MODEL_FORMFIELD__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_FORMSECTION__JSONOBJECTMAPPER = new FormSection$$JsonObjectMapper();
    addTo.put(FormSection.class, COM_SYNELIX_MODEL_FORMSECTION__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_ADDRESS__JSONOBJECTMAPPER = new Address$$JsonObjectMapper();
    addTo.put(Address.class, COM_SYNELIX_MODEL_ADDRESS__JSONOBJECTMAPPER);
    COM_SYNELIX_MODEL_COMPANY__JSONOBJECTMAPPER = new Company$$JsonObjectMapper();
    addTo.put(Company.class, COM_SYNELIX_MODEL_COMPANY__JSONOBJECTMAPPER);

    // The ensureParent calls come in a separate pass after all sixteen model mappers exist and are
    // registered. By the time any of them runs, every model mapper field is non-null and every
    // model class is in addTo. Moving a call up next to its constructor would let it run while the
    // mappers created after it are still null.
    COM_SYNELIX_MODEL_FORMSECTIONFOOTER__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_IMMEDIATEACTION__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_IMMEDIATEACTIONSTEP__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_FORM__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_PLAN__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_ROLE__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_LOCATION__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_BUTTONTHEME__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_CONTACT__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_BUTTONCONFIG__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_THEME__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_FORMFIELDDATA__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_FORMFIELD__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_FORMSECTION__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_ADDRESS__JSONOBJECTMAPPER.ensureParent();
    COM_SYNELIX_MODEL_COMPANY__JSONOBJECTMAPPER.ensureParent();

  }

  /**
   * Ignores both the parameterized type and the partialMappers map and returns null in every case,
   * so no mapper for a generic type ever comes from this loader.
   */
  @SuppressWarnings("all")
  @Override
  public <T> JsonMapper<T> mapperFor(ParameterizedType<T> parameterizedType, SimpleArrayMap<ParameterizedType, JsonMapper> partialMappers) {
    return null;
  }
}
