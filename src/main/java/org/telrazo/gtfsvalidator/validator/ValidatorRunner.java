/*
 * Finds validators by scanning this package's top-level classes for the GtfsValidator annotation,
 * builds each by reflection, and dispatches by kind: a FileValidator runs once, a
 * SingleEntityValidator once per entity of each matching table. An annotated class of neither kind
 * is built but not run. Notices from all of them go into the single NoticeContainer passed in.
 */
package org.telrazo.gtfsvalidator.validator;

import com.google.common.reflect.ClassPath;
import com.google.common.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsEntity;
import org.telrazo.gtfsvalidator.table.GtfsTableContainer;

/** Finds every {@link GtfsValidator} class of this package and runs it on the loaded tables. */
public final class ValidatorRunner {

  private ValidatorRunner() {}

  /** Runs the validators in class name order, so that each run prints the same. */
  public static void run(List<GtfsTableContainer<?, ?>> containers, NoticeContainer noticeContainer)
      throws IOException, ReflectiveOperationException {
    List<Class<?>> validatorClasses = new ArrayList<>();
    for (ClassPath.ClassInfo classInfo :
        ClassPath.from(ValidatorRunner.class.getClassLoader())
            .getTopLevelClasses(ValidatorRunner.class.getPackageName())) {
      Class<?> clazz = classInfo.load();
      if (clazz.isAnnotationPresent(GtfsValidator.class)) {
        validatorClasses.add(clazz);
      }
    }
    // Sorting by fully qualified name makes the run order independent of how the scan lists
    // classes.
    validatorClasses.sort(Comparator.comparing(Class::getName));
    for (Class<?> validatorClass : validatorClasses) {
      Object validator = create(validatorClass, containers);
      if (validator instanceof FileValidator) {
        FileValidator fileValidator = (FileValidator) validator;
        if (fileValidator.shouldCallValidate()) {
          fileValidator.validate(noticeContainer);
        }
      } else if (validator instanceof SingleEntityValidator) {
        runOnEntities((SingleEntityValidator<?>) validator, containers, noticeContainer);
      }
    }
  }

  /**
   * Builds the validator through its {@link Inject} constructor, each parameter being the loaded
   * container of its class, or through its no-argument constructor.
   */
  private static Object create(Class<?> validatorClass, List<GtfsTableContainer<?, ?>> containers)
      throws ReflectiveOperationException {
    // getConstructors lists public constructors only; the first carrying Inject is used.
    for (Constructor<?> constructor : validatorClass.getConstructors()) {
      if (constructor.isAnnotationPresent(Inject.class)) {
        Class<?>[] parameterTypes = constructor.getParameterTypes();
        Object[] arguments = new Object[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; ++i) {
          for (GtfsTableContainer<?, ?> container : containers) {
            // Needs the container's exact class; with several matches the last in the list is
            // kept, and with none the argument stays null.
            if (parameterTypes[i].equals(container.getClass())) {
              arguments[i] = container;
            }
          }
        }
        return constructor.newInstance(arguments);
      }
    }
    // Without an Inject constructor a public no-argument one is needed; otherwise getConstructor
    // throws NoSuchMethodException, which reaches the caller as a ReflectiveOperationException.
    return validatorClass.getConstructor().newInstance();
  }

  @SuppressWarnings("unchecked")
  private static <T extends GtfsEntity> void runOnEntities(
      SingleEntityValidator<T> validator,
      List<GtfsTableContainer<?, ?>> containers,
      NoticeContainer noticeContainer) {
    // Resolves T against the validator's own class, so a subclass declared as
    // SingleEntityValidator<GtfsTranslation> gives GtfsTranslation.class.
    Class<?> entityClass =
        TypeToken.of(validator.getClass())
            .resolveType(SingleEntityValidator.class.getTypeParameters()[0])
            .getRawType();
    for (GtfsTableContainer<?, ?> container : containers) {
      // A table is skipped when its entity class differs or the validator declines its header,
      // with hasColumn serving as the ColumnInspector.
      if (container.getEntityClass().equals(entityClass)
          && validator.shouldCallValidate(container::hasColumn)) {
        for (GtfsEntity entity : container.getEntities()) {
          // The unchecked cast follows from the entity class match above.
          validator.validate((T) entity, noticeContainer);
        }
      }
    }
  }
}
