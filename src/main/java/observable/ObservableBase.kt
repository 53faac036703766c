package observable

/**
 * Common base of the form's field models (the class's own name was lost). It carries only the
 * number its subclasses pass at construction; nothing reads further members of it.
 */
abstract class ObservableBase(val initialVersion: Int)
