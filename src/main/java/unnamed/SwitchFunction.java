/*
 * Packs several small lambdas into one Function1, choosing the behavior by kind and treating
 * target as the captured value each behavior works on.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.collections.ArraysKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

public final class SwitchFunction implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object result;
        Object target = this.target;
        int i = this.kind;
        switch (i) {
            case 0:
                // An element that is the collection itself prints as a placeholder, so toString
                // cannot recurse forever.
                return obj == ((AbstractCollection) target) ? "(this Collection)" : String.valueOf(obj);
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                AbstractMap abstractMap = (AbstractMap) target;
                entry.getClass();
                StringBuilder sb = new StringBuilder();
                Object key = entry.getKey();
                sb.append(key == abstractMap ? "(this Map)" : key);
                sb.append('=');
                Object value = entry.getValue();
                sb.append(value == abstractMap ? "(this Map)" : value);
                // For example, key "a" with value 1 gives "a=1".
                return sb.toString();
            case 2:
                result = target;
                break;
            case 3:
                return ((GroupList) target).get(((Integer) obj).intValue());
            case 4:
                Function0 function0 = (Function0) target;
                obj.getClass();
                // The argument is only null-checked; function0's result is returned.
                return function0.invoke();
            case 5:
                return Boolean.valueOf(((Class) target).isInstance(obj));
            case 6:
                Sequence sequence = (Sequence) target;
                if (obj == null) {
                    // A null element is handed to AppCallbacks along with the sequence, and a
                    // non-null one passes through unchanged.
                    AppCallbacks.throwIllegalArgumentWithChar(sequence, 46, "null element found in ");
                }
                result = obj;
                break;
            case 7:
                Function2 function2 = (Function2) target;
                IndexedValue indexedValue = (IndexedValue) obj;
                indexedValue.getClass();
                // The cast fails with ClassCastException if the predicate returns something other
                // than a Boolean.
                return (Boolean) function2.invoke(Integer.valueOf(indexedValue.getIndex()), indexedValue.getValue());
            case 8:
                ((Function1) target).invoke(obj);
                // Runs target for its side effect and returns the same argument, so later steps
                // see the original element.
                return obj;
            case 9:
                return Boolean.valueOf(ArraysKt.contains((Object[]) target, obj));
            case 10:
                return Boolean.valueOf(((Collection) target).contains(obj));
            case 11:
                return Boolean.valueOf(((List) target).contains(obj));
            default:
                String str = (String) obj;
                str.getClass();
                // For example, target "pre" and argument "fix" give "prefix"; a null argument
                // throws NullPointerException through getClass.
                return ((String) target).concat(str);
        }
        return result;
    }
}
