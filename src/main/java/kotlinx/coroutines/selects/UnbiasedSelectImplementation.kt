package kotlinx.coroutines.selects

import kotlin.coroutines.CoroutineContext

/**
 * Unbiased select implementation. It stores the list of clauses to be selected eagerly and then
 * shuffles them prior to invoking [SelectImplementation.doSelect].
 */
internal open class UnbiasedSelectImplementation<R>(context: CoroutineContext) : SelectImplementation<R>(context) {

    /**
     * Clauses are only collected here and registered when doSelect runs, so their order can be
     * shuffled first.
     */
    private val clausesToRegister = ArrayList<ClauseData>()


    override fun SelectClause0.invoke(block: suspend () -> R) {
        clausesToRegister.add(ClauseData(clauseObject, regFunc, processResFunc, PARAM_CLAUSE_0, block,
                onCancellationConstructor))
    }

    override fun <Q> SelectClause1<Q>.invoke(block: suspend (Q) -> R) {
        clausesToRegister.add(ClauseData(clauseObject, regFunc, processResFunc, null, block,
                onCancellationConstructor))
    }

    override fun <P, Q> SelectClause2<P, Q>.invoke(param: P, block: suspend (Q) -> R) {
        clausesToRegister.add(ClauseData(clauseObject, regFunc, processResFunc, param,
                block, onCancellationConstructor))
    }

    override suspend fun doSelect(): R {
        shuffleAndRegisterClauses()
        return super.doSelect()
    }

    private fun shuffleAndRegisterClauses() {
        try {
            // Random order removes the bias toward clauses written first when several are ready.
            clausesToRegister.shuffle()
            clausesToRegister.forEach { clauseData ->
                clauseData.register()
            }
        } finally {
            // Cleared even when a registration throws, so the list never keeps clauses from an
            // earlier select.
            clausesToRegister.clear()
        }
    }
}
